package app.game;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.mergenumber.game2048";

    public static final String BUILD_TYPE = "release";

    public static final String SECRET_KEY = "g2048XiaomaiOvsEit";

    public static final String PROJECT_NAME = "g2048";

    public static final String CHANNEL = "xiaomai";

    public static final String REGION = "ovs";

    public static final String TENANT = "eit";

    public static final int VERSION_CODE = 81;

    public static final String VERSION_NAME = "1.18.20";
}
