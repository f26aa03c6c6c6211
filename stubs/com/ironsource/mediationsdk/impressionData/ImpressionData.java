package com.ironsource.mediationsdk.impressionData;

/** Stand-in for the IronSource SDK's impression data: the network and instance that showed an ad. */
public class ImpressionData {
    private final String adNetwork;
    private final String instanceId;

    public ImpressionData(String adNetwork, String instanceId) {
        this.adNetwork = adNetwork;
        this.instanceId = instanceId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public String toString() {
        return adNetwork + "/" + instanceId;
    }
}
