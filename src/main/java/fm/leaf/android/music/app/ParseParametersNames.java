/*
 * Key names for values read from the fetched Parse configuration, for example through
 * getParseConfigParam: settings links and email addresses, the player URL and the API server.
 */
package fm.leaf.android.music.app;

public class ParseParametersNames {
    public static final String TERMS_AND_CONDITIONS_LINK_PARSE_PARAMETER_NAME = "settings_terms_and_conditions";
    public static final String HELLO_MAIL_PARSE_PARAMETER_NAME = "settings_hello_email";
    public static final String HELP_MAIL_PARSE_PARAMETER_NAME = "settings_help_email";
    public static final String PRIVACY_LINK_PARSE_PARAMETER_NAME = "settings_privacy_link";
    public static final String DMCA_LINK_PARSE_PARAMETER_NAME = "settings_dmca_link";
    public static final String THIRD_PARTY_LINK_PARSE_PARAMETER_NAME = "settings_3rd_party_link";
    public static final String PLAYER_URL_PARSE_PARAMETER_NAME = "player_url";
    public static final String API_SERVER_PARAMETER_NAME = "api_server";
}
