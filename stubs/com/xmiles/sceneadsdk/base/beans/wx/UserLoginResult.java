package com.xmiles.sceneadsdk.base.beans.wx;

import lombok.Data;

/**
 * Stand-in for the scene-ad SDK's login result bean, filled from the account server's answer: the
 * user id and the server's config (whose c() is the audit mode).
 */
@Data
public class UserLoginResult {
    private String userId;
    private ConfigDto configDto;

    @Data
    public static class ConfigDto {
        private boolean auditMode;

        public boolean c() {
            return auditMode;
        }
    }
}
