package app.webview.actionbar;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkAndJsonUtil {
    public NetworkAndJsonUtil() {
    }

    public static String getNetworkTypeName() {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_ETHERNET:
                return "ETHERNET";
            default:
                return "NULL";
        }
    }

    public static String formatJson(String jsonStr) {
        try {
            if (jsonStr != null && !"".equals(jsonStr)) {
                StringBuilder sb = new StringBuilder();
                char last = '\u0000';
                char current = '\u0000';
                int indent = 0;
                boolean isInQuotationMarks = false;
                for (int i = 0; i < jsonStr.length(); ++i) {
                    last = current;
                    current = jsonStr.charAt(i);
                    switch (current) {
                        case '"':
                            if (last != '\\') {
                                isInQuotationMarks = !isInQuotationMarks;
                            }

                            sb.append(current);
                            break;
                        case ',':
                            sb.append(current);
                            if (last != '\\' && !isInQuotationMarks) {
                                sb.append('\n');
                                appendIndent(sb, indent);
                            }
                            break;
                        case '[':
                        case '{':
                            sb.append(current);
                            if (!isInQuotationMarks) {
                                ++indent;
                                sb.append('\n');
                                appendIndent(sb, indent);
                            }
                            break;
                        case ']':
                        case '}':
                            if (!isInQuotationMarks) {
                                sb.append('\n');
                                --indent;
                                appendIndent(sb, indent);
                            }

                            sb.append(current);
                            break;
                        default:
                            sb.append(current);
                    }
                }

                return sb.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        try {
            for (int i = 0; i < indent; ++i) {
                sb.append('\t');
            }
        } catch (Exception e) {
        }
    }
}
