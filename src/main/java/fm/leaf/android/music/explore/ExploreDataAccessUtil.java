/*
 * Loads the explore screen's sections and hands them to a LeafCallback once they are parsed and
 * shaped. fetchContent does the work in one of two ways. On the request path, it queues a Volley
 * GET against the explore endpoint and maps the JSON body onto ExploreContent with Gson. On the
 * other path, it parses the inline JSON literal directly. The parsed object then goes through a
 * fixed sequence of in-place steps on the same instance: cleanContent keeps only slideshow,
 * artists and playlists sections, orderContent sorts them by their order value, and on the request
 * path filterExploreContent trims a leading slideshow. The listener gets onSuccess with that same
 * mutated object, or onError with either a VolleyError or null.
 */
package fm.leaf.android.music.explore;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.explore.model.ExploreResultItemContainer;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Static helpers that load the explore screen's sections from the server. The sections are
 * cleaned, sorted and trimmed before they reach the caller's LeafCallback.
 */
public class ExploreDataAccessUtil {


    /**
     * Explore feed content in its original JSON format.
     */
    public static final String contentStringOriginal = "{\n" +
            "  \"status\": \"ok\",\n" +
            "  \"result\": [\n" +
            "    {\n" +
            "      \"order\": -1,\n" +
            "      \"type\": \"menu\",\n" +
            "      \"title\": \"Genres\",\n" +
            "      \"items\": [\n" +
            "        {\n" +
            "          \"title\": \"All\",\n" +
            "          \"order\": 0,\n" +
            "          \"handler\": \"all\",\n" +
            "          \"selected\": true\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Pop\",\n" +
            "          \"order\": 1,\n" +
            "          \"handler\": \"pop\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Hip Hop\",\n" +
            "          \"order\": 2,\n" +
            "          \"handler\": \"hiphop\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Latin\",\n" +
            "          \"order\": 3,\n" +
            "          \"handler\": \"latin\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Electronic\",\n" +
            "          \"order\": 4,\n" +
            "          \"handler\": \"electronic\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Rock\",\n" +
            "          \"order\": 5,\n" +
            "          \"handler\": \"rock\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Alternative\",\n" +
            "          \"order\": 6,\n" +
            "          \"handler\": \"alternative\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Country\",\n" +
            "          \"order\": 7,\n" +
            "          \"handler\": \"country\",\n" +
            "          \"selected\": false\n" +
            "        },\n" +
            "        {\n" +
            "          \"title\": \"Reggae\",\n" +
            "          \"order\": 8,\n" +
            "          \"handler\": \"reggae\",\n" +
            "          \"selected\": false\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"order\": 0,\n" +
            "      \"type\": \"slideshow\",\n" +
            "      \"title\": \"Slideshow\",\n" +
            "      \"items\": [\n" +
            "        {\n" +
            "          \"order\": 1.1,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Demi Lovato - Sorry Not Sorry\",\n" +
            "          \"h1\": \"Sorry Not Sorry\",\n" +
            "          \"h2\": \"Demi Lovato\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#9E66F6\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:9E66F6/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"ZuW8F78H9K\",\n" +
            "            \"streamingId\": \"-MsvER1dpjM\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Sorry Not Sorry\",\n" +
            "            \"duration\": \"3:51\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/-MsvER1dpjM/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/-MsvER1dpjM/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Demi Lovato\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.2,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Prince Royce Feat. Farruko - Ganas Locas\",\n" +
            "          \"h1\": \"Ganas Locas\",\n" +
            "          \"h2\": \"Prince Royce\",\n" +
            "          \"h3\": \"Feat. Farruko\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#0E1A31\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:0E1A31/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"etlEFIgYHV\",\n" +
            "            \"streamingId\": \"Ztf7QEetikY\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Ganas Locas\",\n" +
            "            \"duration\": \"3:56\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/Ztf7QEetikY/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/Ztf7QEetikY/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Prince Royce Feat. Farruko\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.3,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Tyga Feat. Ty Dolla $ign - Move to L.A.\",\n" +
            "          \"h1\": \"Move to L.A.\",\n" +
            "          \"h2\": \"Tyga\",\n" +
            "          \"h3\": \"Feat. Ty Dolla $ign\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#C3E7FC\",\n" +
            "            \"fontColor\": \"#000000\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:C3E7FC/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"MFAb1EQl0E\",\n" +
            "            \"streamingId\": \"AwrfpRUbUJQ\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Move To L.A.\",\n" +
            "            \"duration\": \"5:08\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Tyga Feat. Ty Dolla $ign\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.4,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Galantis - True Feeling\",\n" +
            "          \"h1\": \"True Feeling\",\n" +
            "          \"h2\": \"Galantis\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#060606\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:060606/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"134WsYy91U\",\n" +
            "            \"streamingId\": \"bB7enz_9ILw\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"True Feeling\",\n" +
            "            \"duration\": \"4:12\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/bB7enz_9ILw/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/bB7enz_9ILw/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Galantis\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.6,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Nine Inch Nails \u2013 Less Than\",\n" +
            "          \"h1\": \"Less Than\",\n" +
            "          \"h2\": \"Nine Inch Nails\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"Uea3GXPAMl\",\n" +
            "            \"streamingId\": \"gDV-dOvqKzQ\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Less Than\",\n" +
            "            \"duration\": \"3:33\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Nine Inch Nails\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.7,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Blake Shelton - Doing It To Country Songs\",\n" +
            "          \"h1\": \"Doing It To Country Songs\",\n" +
            "          \"h2\": \"Blake Shelton\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#AF907E\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:AF907E/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"F6FIWTXl7p\",\n" +
            "            \"streamingId\": \"MaA7rR0QN8k\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Doing It To Country Songs\",\n" +
            "            \"duration\": \"3:04\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Blake Shelton\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 1.8,\n" +
            "          \"type\": \"song\",\n" +
            "          \"title\": \"Chronixx - Likes\",\n" +
            "          \"h1\": \"Likes\",\n" +
            "          \"h2\": \"Chronixx\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#0E0E0E\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:0E0E0E/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"song\",\n" +
            "            \"objectId\": \"Zohx91oNhw\",\n" +
            "            \"streamingId\": \"6Wq_K61Mh1A\",\n" +
            "            \"streamingSource\": \"YT\",\n" +
            "            \"title\": \"Likes\",\n" +
            "            \"duration\": \"4:18\",\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/default.jpg\",\n" +
            "                \"medium\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/mqdefault.jpg\",\n" +
            "                \"high\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\",\n" +
            "                \"width\": 480,\n" +
            "                \"height\": 360\n" +
            "              }\n" +
            "            },\n" +
            "            \"artistName\": \"Chronixx\"\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 56,\n" +
            "          \"type\": \"playlist\",\n" +
            "          \"title\": \"Wireless Festival 2017\",\n" +
            "          \"h1\": \"Wireless Festival\",\n" +
            "          \"h2\": \"Festival Playlist\",\n" +
            "          \"h3\": \"By Leaf Music\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#3178BB\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:3178BB/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"playlist\",\n" +
            "            \"objectId\": \"g5FLAykCHl\",\n" +
            "            \"title\": \"Wireless Festival 2017\",\n" +
            "            \"handler\": \"wirelessfestival2017\",\n" +
            "            \"description\": \"Wireless Festival 2017 takes place July 7 - 9 at London's Finsbury Park. Some of the performers include: Bryson Tiller, Chance The Rapper, Fetty Wap, Post Malone, G-Eazy and more. Genres: R&B, Dancehall, Rap, Hip Hop & Grime.\",\n" +
            "            \"serverRequestsCount\": 46,\n" +
            "            \"createdBy\": {\n" +
            "              \"id\": \"pvEHtsCr7s\",\n" +
            "              \"name\": \"Leaf Music\",\n" +
            "              \"images\": {\n" +
            "                \"thumb\": {\n" +
            "                  \"default\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"medium\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"high\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\"\n" +
            "                },\n" +
            "                \"facebook\": {\n" +
            "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"width\": 800,\n" +
            "                  \"height\": 800\n" +
            "                },\n" +
            "                \"twitter\": {\n" +
            "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"width\": 800,\n" +
            "                  \"height\": 800\n" +
            "                }\n" +
            "              }\n" +
            "            },\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
            "                \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
            "                \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
            "                \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
            "                \"width\": 1080,\n" +
            "                \"height\": 1080\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
            "                \"width\": 1080,\n" +
            "                \"height\": 1080\n" +
            "              }\n" +
            "            }\n" +
            "          }\n" +
            "        },\n" +
            "        {\n" +
            "          \"order\": 57,\n" +
            "          \"type\": \"playlist\",\n" +
            "          \"title\": \"Roskilde 2017\",\n" +
            "          \"h1\": \"Roskilde\",\n" +
            "          \"h2\": \"Festival Playlist\",\n" +
            "          \"h3\": \"By Leaf Music\",\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"thumb\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\"\n" +
            "            },\n" +
            "            \"heroe\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\"\n" +
            "            }\n" +
            "          },\n" +
            "          \"info\": {\n" +
            "            \"type\": \"playlist\",\n" +
            "            \"objectId\": \"iSvpB3JahE\",\n" +
            "            \"title\": \"Roskilde 2017\",\n" +
            "            \"handler\": \"roskilde2017\",\n" +
            "            \"serverRequestsCount\": 153,\n" +
            "            \"createdBy\": {\n" +
            "              \"id\": \"pvEHtsCr7s\",\n" +
            "              \"name\": \"Leaf Music\",\n" +
            "              \"images\": {\n" +
            "                \"thumb\": {\n" +
            "                  \"default\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"medium\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"high\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\"\n" +
            "                },\n" +
            "                \"facebook\": {\n" +
            "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"width\": 800,\n" +
            "                  \"height\": 800\n" +
            "                },\n" +
            "                \"twitter\": {\n" +
            "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
            "                  \"width\": 800,\n" +
            "                  \"height\": 800\n" +
            "                }\n" +
            "              }\n" +
            "            },\n" +
            "            \"images\": {\n" +
            "              \"thumb\": {\n" +
            "                \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
            "                \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
            "                \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
            "                \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\"\n" +
            "              },\n" +
            "              \"facebook\": {\n" +
            "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
            "                \"width\": 1080,\n" +
            "                \"height\": 1080\n" +
            "              },\n" +
            "              \"twitter\": {\n" +
            "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
            "                \"width\": 1080,\n" +
            "                \"height\": 1080\n" +
            "              }\n" +
            "            }\n" +
            "          }\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"order\": 6,\n" +
            "      \"title\": \"Pop\",\n" +
            "      \"description\": \"\",\n" +
            "      \"type\": \"artists\",\n" +
            "      \"items\": [\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"sZs2sqMMRp\",\n" +
            "          \"title\": \"Puzzle\",\n" +
            "          \"handler\": \"puzzle\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#8A227A\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:8A227A/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"608889365809529\",\n" +
            "            \"instagram\": \"unlockpuzzle\",\n" +
            "            \"twitter\": \"unlockpuzzle\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Awduk3rkpt54cth4tc6xkjtlrti\",\n" +
            "            \"itunes\": \"1058995308\",\n" +
            "            \"musicbrainz\": \"c35dc921-04eb-496a-bef4-e2d2afd29705\",\n" +
            "            \"youtube\": \"UCJ1QpnUz7YNIUSBJF0otQ7g\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"logo\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\"\n" +
            "            },\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 0\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"O6tYNB5rV3\",\n" +
            "          \"title\": \"Ha-Ash\",\n" +
            "          \"handler\": \"haash\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"16471412302\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Aqu3nixxn6fzgjqkri5f2lbnz3i\",\n" +
            "            \"itunes\": \"17241280\",\n" +
            "            \"vevo\": \"UCn8-zZ07JDofg2jmOo_X9Qg\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 1\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"G76fz4uq9P\",\n" +
            "          \"title\": \"Aurora\",\n" +
            "          \"handler\": \"aurora\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"550690354958721\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Aad6nvfxui7e5g4fpp3g44odgwu\",\n" +
            "            \"itunes\": \"947171999\",\n" +
            "            \"vevo\": \"UC7Lhhngb9lLW6tuPddEM62A\",\n" +
            "            \"youtube\": \"UCa1yUHQmV6Z0PpAUtfgNd9g\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 2\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"NGapfyWmcd\",\n" +
            "          \"title\": \"LMFAO\",\n" +
            "          \"handler\": \"lmfao\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"19855571496\",\n" +
            "            \"twitter\": \"LMFAO\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Aal5hzopne3kw6qwxlts3mlhn2y\",\n" +
            "            \"itunes\": \"284482668\",\n" +
            "            \"musicbrainz\": \"ed5d9086-e8cd-473a-b96c-d81ad6c98f0d\",\n" +
            "            \"vevo\": \"UCk78ZcA6kflEvBR0UrGDH0Q\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 3\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"G1EOnteXJo\",\n" +
            "          \"title\": \"Robert Miles\",\n" +
            "          \"handler\": \"robert-miles\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"266023862014\",\n" +
            "            \"twitter\": \"DJRobertMiles\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Ajmzt4vt6pbjsi5b3xal6rkxry4\",\n" +
            "            \"itunes\": \"395571\",\n" +
            "            \"musicbrainz\": \"e83144dd-bb95-49fe-b1dd-00bab25cca9e\",\n" +
            "            \"vevo\": \"UCVD9gujsxadCqVTIIcJ6a8w\",\n" +
            "            \"youtube\": \"UCSAjUPxWbsAnbfs4Q90fJbw\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 4\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"cYFtZtyVjb\",\n" +
            "          \"title\": \"Olly Murs\",\n" +
            "          \"handler\": \"olly-murs\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"297643705079\",\n" +
            "            \"instagram\": \"ollymurs\",\n" +
            "            \"twitter\": \"ollyofficial\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Aatln6qslqstsjgn7hfrjnbrt5q\",\n" +
            "            \"itunes\": \"382815022\",\n" +
            "            \"musicbrainz\": \"0b108024-ccb5-468f-b2e9-77ed4f5615c6\",\n" +
            "            \"soundcloud\": \"4684017\",\n" +
            "            \"vevo\": \"UCTuoeG42RwJW8y-JU6TFYtw\",\n" +
            "            \"youtube\": \"UCnKaAVSzowPScHG6hrWQhag\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 5\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"order\": 14,\n" +
            "      \"title\": \"Rock\",\n" +
            "      \"description\": \"\",\n" +
            "      \"type\": \"artists\",\n" +
            "      \"items\": [\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"7q7cEZV7IL\",\n" +
            "          \"title\": \"Red Hot Chili Peppers\",\n" +
            "          \"handler\": \"red-hot-chili-peppers\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"8335563918\",\n" +
            "            \"instagram\": \"chilipeppers\",\n" +
            "            \"twitter\": \"ChiliPeppers\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Azyzygcbtnvvljptlgsnh2r3j2i\",\n" +
            "            \"itunes\": \"889780\",\n" +
            "            \"musicbrainz\": \"8bfac288-ccc5-448d-9573-c33ea2aa5c30\",\n" +
            "            \"youtube\": \"UCEuOwB9vSL1oPKGNdONB4ig\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 0\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"YJTHG73ZW6\",\n" +
            "          \"title\": \"Kaiser Chiefs\",\n" +
            "          \"handler\": \"kaiser-chiefs\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"15155960214\",\n" +
            "            \"twitter\": \"KaiserChiefs\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Achvstfbqa5xdhg7ziqox5djtpq\",\n" +
            "            \"itunes\": \"39362944\",\n" +
            "            \"soundcloud\": \"4166457\",\n" +
            "            \"vevo\": \"UCEGENb0qic-2tdRWP5FRjXg\",\n" +
            "            \"youtube\": \"UCnFROBOMsmkb_-3B7lPH_Ag\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 1\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"1lPkhIUKAq\",\n" +
            "          \"title\": \"Pink Floyd\",\n" +
            "          \"handler\": \"pink-floyd\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"5660597307\",\n" +
            "            \"twitter\": \"pinkfloyd\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Axgzvbfqg22bldaiqzpf2up3uny\",\n" +
            "            \"itunes\": \"487143\",\n" +
            "            \"youtube\": \"UCY2qt3dw2TQJxvBrDiYGHdQ\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 2\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"vLrkdezrey\",\n" +
            "          \"title\": \"The Beatles\",\n" +
            "          \"handler\": \"the-beatles\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"69116329538\",\n" +
            "            \"instagram\": \"thebeatles\",\n" +
            "            \"twitter\": \"thebeatles\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Avcxblm6qwpausepsc3bb3txssu\",\n" +
            "            \"itunes\": \"136975\",\n" +
            "            \"musicbrainz\": \"b10bbbfc-cf9e-42e0-be17-e2c3e1d2600d\",\n" +
            "            \"soundcloud\": \"2891879\",\n" +
            "            \"vevo\": \"UC4dqLAF7yT-_DqeYisQ001w\",\n" +
            "            \"youtube\": \"UCc4K7bAqpdBP8jh1j9XZAww\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"logo\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\"\n" +
            "            },\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 3\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"aBMR2zouZl\",\n" +
            "          \"title\": \"Green Day\",\n" +
            "          \"handler\": \"green-day\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"21275344520\",\n" +
            "            \"twitter\": \"GreenDay\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"Aobnbagaujlk2pbajnfhenlwvl4\",\n" +
            "            \"itunes\": \"954266\",\n" +
            "            \"soundcloud\": \"19990062\",\n" +
            "            \"youtube\": \"UCqC_GY2ZiENFz2pwL0cSfAw\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 4\n" +
            "        },\n" +
            "        {\n" +
            "          \"type\": \"artist\",\n" +
            "          \"objectId\": \"7sVfBo9gQ7\",\n" +
            "          \"title\": \"Korn\",\n" +
            "          \"handler\": \"korn\",\n" +
            "          \"isCurated\": true,\n" +
            "          \"style\": {\n" +
            "            \"accent\": \"#000000\",\n" +
            "            \"fontColor\": \"#FFFFFF\",\n" +
            "            \"gradient\": \"https://res.cloudinary.com/leaffm/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
            "          },\n" +
            "          \"social\": {\n" +
            "            \"facebook\": \"21230560760\",\n" +
            "            \"instagram\": \"korn_official\",\n" +
            "            \"twitter\": \"Korn\"\n" +
            "          },\n" +
            "          \"services\": {\n" +
            "            \"googlePlay\": \"A2xgnwzkx3fwj26dfnnhch47vt4\",\n" +
            "            \"itunes\": \"466532\",\n" +
            "            \"musicbrainz\": \"ac865b2e-bba8-4f5a-8756-dd40d5e39f46\",\n" +
            "            \"soundcloud\": \"3468277\",\n" +
            "            \"vevo\": \"UCTGbDM6lZnKFctFA5GOU0Kg\",\n" +
            "            \"youtube\": \"UC6ly_u2ufiHGpYzC_28-8zw\"\n" +
            "          },\n" +
            "          \"images\": {\n" +
            "            \"cover\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\"\n" +
            "            },\n" +
            "            \"profile\": {\n" +
            "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
            "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
            "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
            "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\"\n" +
            "            },\n" +
            "            \"facebook\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            },\n" +
            "            \"twitter\": {\n" +
            "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
            "              \"width\": 2160,\n" +
            "              \"height\": 1080\n" +
            "            }\n" +
            "          },\n" +
            "          \"order\": 5\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}";

    /**
     * Starts an asynchronous load of the explore content and reports the outcome through listener.
     * On success, listener receives content holding only the recognized section types, sorted by
     * ascending order, with a leading slideshow cut to the configured size. On error, it receives
     * either the VolleyError for a transport or HTTP failure, or null when the body is empty or
     * has no result list.
     */
    public static void fetchContent(final LeafCallback<ExploreContent> listener) {
        // The endpoint is resolved from the application's base context, so this does not depend on
        // any Activity being alive when the call is made.
        String endpointUrl = EndpointHelper.getExploreEndPoint(LeafApplication.getInstance().getBaseContext());

        // Chooses between parsing the inline JSON literal below and sending the network request.
        // With false, the else branch runs: the endpoint is queried and the listener is called
        // later from Volley's callbacks.
        boolean mocked = false;
        // When true, the endpoint URL resolved above is not used, nothing is queued, and every
        // step runs on the calling thread before fetchContent returns.
        if (mocked) {
            // The literal has the same layout as contentStringOriginal: one menu section with
            // order -1, a slideshow section with order 0 holding nine items, and two artists
            // sections with orders 6 and 14. Items inside each section are left exactly as
            // written, because no step in this class reorders them.
            String mockedJson = "{\n" +
                    "  \"status\": \"ok\",\n" +
                    "  \"result\": [\n" +
                    "    {\n" +
                    "      \"order\": -1,\n" +
                    "      \"type\": \"menu\",\n" +
                    "      \"title\": \"Genres\",\n" +
                    "      \"items\": [\n" +
                    "        {\n" +
                    "          \"title\": \"All\",\n" +
                    "          \"order\": 0,\n" +
                    "          \"handler\": \"all\",\n" +
                    "          \"selected\": true\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Pop\",\n" +
                    "          \"order\": 1,\n" +
                    "          \"handler\": \"pop\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Hip Hop\",\n" +
                    "          \"order\": 2,\n" +
                    "          \"handler\": \"hiphop\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Latin\",\n" +
                    "          \"order\": 3,\n" +
                    "          \"handler\": \"latin\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Electronic\",\n" +
                    "          \"order\": 4,\n" +
                    "          \"handler\": \"electronic\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Rock\",\n" +
                    "          \"order\": 5,\n" +
                    "          \"handler\": \"rock\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Alternative\",\n" +
                    "          \"order\": 6,\n" +
                    "          \"handler\": \"alternative\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Country\",\n" +
                    "          \"order\": 7,\n" +
                    "          \"handler\": \"country\",\n" +
                    "          \"selected\": false\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"title\": \"Reggae\",\n" +
                    "          \"order\": 8,\n" +
                    "          \"handler\": \"reggae\",\n" +
                    "          \"selected\": false\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"order\": 0,\n" +
                    "      \"type\": \"slideshow\",\n" +
                    "      \"title\": \"Slideshow\",\n" +
                    "      \"items\": [\n" +
                    "        {\n" +
                    "          \"order\": 1.1,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Demi Lovato - Sorry Not Sorry\",\n" +
                    "          \"h1\": \"Sorry Not Sorry\",\n" +
                    "          \"h2\": \"Demi Lovato\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#9E66F6\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:9E66F6/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8b13aa8d1374687879664ef4575d50a0_Sorry-Not-Sorry_Demi-Lovato_Banner_App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/bd13f4dc1dd5f5a71def8a29aa79c0d6_Sorry-Not-Sorry_Demi-Lovato_Banner-Web_9E66F6.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"ZuW8F78H9K\",\n" +
                    "            \"streamingId\": \"-MsvER1dpjM\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Sorry Not Sorry\",\n" +
                    "            \"duration\": \"3:51\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/-MsvER1dpjM/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/-MsvER1dpjM/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/-MsvER1dpjM/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Demi Lovato\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.2,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Prince Royce Feat. Farruko - Ganas Locas\",\n" +
                    "          \"h1\": \"Ganas Locas\",\n" +
                    "          \"h2\": \"Prince Royce\",\n" +
                    "          \"h3\": \"Feat. Farruko\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#0E1A31\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:0E1A31/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/0fd28b43c3e55e49469284ddd68d041f_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/42f8085b06a3657fa5f0ebc715f095ef_Ganas-Locas_Prince-Royce-Ft-Farruko_Banner-Web_0E1A31.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"etlEFIgYHV\",\n" +
                    "            \"streamingId\": \"Ztf7QEetikY\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Ganas Locas\",\n" +
                    "            \"duration\": \"3:56\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/Ztf7QEetikY/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/Ztf7QEetikY/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/Ztf7QEetikY/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Prince Royce Feat. Farruko\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.3,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Tyga Feat. Ty Dolla $ign - Move to L.A.\",\n" +
                    "          \"h1\": \"Move to L.A.\",\n" +
                    "          \"h2\": \"Tyga\",\n" +
                    "          \"h3\": \"Feat. Ty Dolla $ign\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#C3E7FC\",\n" +
                    "            \"fontColor\": \"#000000\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:C3E7FC/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2ac30f86f56909435f2b1f35eb849b11_Move-To-LA_Tyga_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6e9ea881fa9384ae69bb09a53de0b7ab_Move-To-LA_Tyga_Banner-Web_C3E7FC.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"MFAb1EQl0E\",\n" +
                    "            \"streamingId\": \"AwrfpRUbUJQ\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Move To L.A.\",\n" +
                    "            \"duration\": \"5:08\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/AwrfpRUbUJQ/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Tyga Feat. Ty Dolla $ign\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.4,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Galantis - True Feeling\",\n" +
                    "          \"h1\": \"True Feeling\",\n" +
                    "          \"h2\": \"Galantis\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#060606\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:060606/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/6a2bd7d8080338bc5689d4b46733d82c_True-Feelings_Galantis_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/2947434daacba5e2a7aeba86838fcec7_True-Feelings_Galantis_Banner-Web_060606.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"134WsYy91U\",\n" +
                    "            \"streamingId\": \"bB7enz_9ILw\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"True Feeling\",\n" +
                    "            \"duration\": \"4:12\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/bB7enz_9ILw/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/bB7enz_9ILw/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/bB7enz_9ILw/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Galantis\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.6,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Nine Inch Nails \u2013 Less Than\",\n" +
                    "          \"h1\": \"Less Than\",\n" +
                    "          \"h2\": \"Nine Inch Nails\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/ecd9b335c875663d6a86bda3891ce9e5_Less-Than_Nine-Inch-Nails_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7266997b0b0435405e97d345dd7826af_Less-Than_Nine-Inch-Nails_Banner-Web_000000.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"Uea3GXPAMl\",\n" +
                    "            \"streamingId\": \"gDV-dOvqKzQ\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Less Than\",\n" +
                    "            \"duration\": \"3:33\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/gDV-dOvqKzQ/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Nine Inch Nails\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.7,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Blake Shelton - Doing It To Country Songs\",\n" +
                    "          \"h1\": \"Doing It To Country Songs\",\n" +
                    "          \"h2\": \"Blake Shelton\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#AF907E\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:AF907E/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5f0f0cea308c52daef4a5958739846f_Doing-It-To-Country-Songs_Blake-Shelton_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7384eeaa7dcaf1d4e9809c84bac472b6_Doing-It-To-Country-Songs_Blake-Shelton_Banner-Web_AF907E.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"F6FIWTXl7p\",\n" +
                    "            \"streamingId\": \"MaA7rR0QN8k\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Doing It To Country Songs\",\n" +
                    "            \"duration\": \"3:04\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/MaA7rR0QN8k/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Blake Shelton\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 1.8,\n" +
                    "          \"type\": \"song\",\n" +
                    "          \"title\": \"Chronixx - Likes\",\n" +
                    "          \"h1\": \"Likes\",\n" +
                    "          \"h2\": \"Chronixx\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#0E0E0E\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:0E0E0E/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/7f18478fa81fe81b49fdf7e052a6b725_Likes_Chronixx_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/fac27a77dbb72315bf4205c5cb10c3a5_Likes_Chronixx_Banner-Web_0E0E0E.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"song\",\n" +
                    "            \"objectId\": \"Zohx91oNhw\",\n" +
                    "            \"streamingId\": \"6Wq_K61Mh1A\",\n" +
                    "            \"streamingSource\": \"YT\",\n" +
                    "            \"title\": \"Likes\",\n" +
                    "            \"duration\": \"4:18\",\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/default.jpg\",\n" +
                    "                \"medium\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/mqdefault.jpg\",\n" +
                    "                \"high\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://i.ytimg.com/vi/6Wq_K61Mh1A/hqdefault.jpg\",\n" +
                    "                \"width\": 480,\n" +
                    "                \"height\": 360\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"artistName\": \"Chronixx\"\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 56,\n" +
                    "          \"type\": \"playlist\",\n" +
                    "          \"title\": \"Wireless Festival 2017\",\n" +
                    "          \"h1\": \"Wireless Festival\",\n" +
                    "          \"h2\": \"Festival Playlist\",\n" +
                    "          \"h3\": \"By Acme Tunes\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#3178BB\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:3178BB/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/3943a61abb60ef459059d1966d4dd188_Wireless-Festival-2017_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/316c66fae590ca6a3879642410f27c38_Wireless-Festival-2017_Banner-Web_3178BB.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"playlist\",\n" +
                    "            \"objectId\": \"g5FLAykCHl\",\n" +
                    "            \"title\": \"Wireless Festival 2017\",\n" +
                    "            \"handler\": \"wirelessfestival2017\",\n" +
                    "            \"description\": \"Wireless Festival 2017 takes place July 7 - 9 at London's Finsbury Park. Some of the performers include: Bryson Tiller, Chance The Rapper, Fetty Wap, Post Malone, G-Eazy and more. Genres: R&B, Dancehall, Rap, Hip Hop & Grime.\",\n" +
                    "            \"serverRequestsCount\": 46,\n" +
                    "            \"createdBy\": {\n" +
                    "              \"id\": \"pvEHtsCr7s\",\n" +
                    "              \"name\": \"Acme Tunes\",\n" +
                    "              \"images\": {\n" +
                    "                \"thumb\": {\n" +
                    "                  \"default\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"medium\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"high\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\"\n" +
                    "                },\n" +
                    "                \"facebook\": {\n" +
                    "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"width\": 800,\n" +
                    "                  \"height\": 800\n" +
                    "                },\n" +
                    "                \"twitter\": {\n" +
                    "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"width\": 800,\n" +
                    "                  \"height\": 800\n" +
                    "                }\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
                    "                \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
                    "                \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
                    "                \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
                    "                \"width\": 1080,\n" +
                    "                \"height\": 1080\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/b1bc52cac1a91e2d79d7b6f6cafaf458_Wireless-Festival-2017_Banner-Playlist.jpg\",\n" +
                    "                \"width\": 1080,\n" +
                    "                \"height\": 1080\n" +
                    "              }\n" +
                    "            }\n" +
                    "          }\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"order\": 57,\n" +
                    "          \"type\": \"playlist\",\n" +
                    "          \"title\": \"Roskilde 2017\",\n" +
                    "          \"h1\": \"Roskilde\",\n" +
                    "          \"h2\": \"Festival Playlist\",\n" +
                    "          \"h3\": \"By Acme Tunes\",\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/slideshow-gradient.png\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"thumb\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/048d576cb2cb5914c89d722c2e5a732d_Roskilde-2017_Banner-App.jpg\"\n" +
                    "            },\n" +
                    "            \"heroe\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/cc9d96d6e5ce70a05dd2d21384e29b06_Roskilde-2017_Banner-Web_000000.jpg\"\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"info\": {\n" +
                    "            \"type\": \"playlist\",\n" +
                    "            \"objectId\": \"iSvpB3JahE\",\n" +
                    "            \"title\": \"Roskilde 2017\",\n" +
                    "            \"handler\": \"roskilde2017\",\n" +
                    "            \"serverRequestsCount\": 153,\n" +
                    "            \"createdBy\": {\n" +
                    "              \"id\": \"pvEHtsCr7s\",\n" +
                    "              \"name\": \"Acme Tunes\",\n" +
                    "              \"images\": {\n" +
                    "                \"thumb\": {\n" +
                    "                  \"default\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"medium\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"high\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\"\n" +
                    "                },\n" +
                    "                \"facebook\": {\n" +
                    "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"width\": 800,\n" +
                    "                  \"height\": 800\n" +
                    "                },\n" +
                    "                \"twitter\": {\n" +
                    "                  \"url\": \"https://am.jpmorgan.com/baurl-gim/image/default-user-image-female.jpg\",\n" +
                    "                  \"width\": 800,\n" +
                    "                  \"height\": 800\n" +
                    "                }\n" +
                    "              }\n" +
                    "            },\n" +
                    "            \"images\": {\n" +
                    "              \"thumb\": {\n" +
                    "                \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
                    "                \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
                    "                \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
                    "                \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\"\n" +
                    "              },\n" +
                    "              \"facebook\": {\n" +
                    "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
                    "                \"width\": 1080,\n" +
                    "                \"height\": 1080\n" +
                    "              },\n" +
                    "              \"twitter\": {\n" +
                    "                \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/f5dc971a5e6b24dd6e3e5ef390cc6f00_Roskilde-2017_Playlist.jpg\",\n" +
                    "                \"width\": 1080,\n" +
                    "                \"height\": 1080\n" +
                    "              }\n" +
                    "            }\n" +
                    "          }\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"order\": 6,\n" +
                    "      \"title\": \"Pop\",\n" +
                    "      \"description\": \"\",\n" +
                    "      \"type\": \"artists\",\n" +
                    "      \"items\": [\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"sZs2sqMMRp\",\n" +
                    "          \"title\": \"Puzzle\",\n" +
                    "          \"handler\": \"puzzle\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#8A227A\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:8A227A/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"608889365809529\",\n" +
                    "            \"instagram\": \"unlockpuzzle\",\n" +
                    "            \"twitter\": \"unlockpuzzle\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Awduk3rkpt54cth4tc6xkjtlrti\",\n" +
                    "            \"itunes\": \"1058995308\",\n" +
                    "            \"musicbrainz\": \"c35dc921-04eb-496a-bef4-e2d2afd29705\",\n" +
                    "            \"youtube\": \"UCJ1QpnUz7YNIUSBJF0otQ7g\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"logo\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_b47973923a92186849769cc0d3046a49Puzzle_Logo.png\"\n" +
                    "            },\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_17575c39f01ed4379a6af6278bcddd2cPuzzle-Pro.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4f172a0786468bebe07b523bf5da19cdPuzzle-Ban.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"O6tYNB5rV3\",\n" +
                    "          \"title\": \"Ha-Ash\",\n" +
                    "          \"handler\": \"haash\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"16471412302\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Aqu3nixxn6fzgjqkri5f2lbnz3i\",\n" +
                    "            \"itunes\": \"17241280\",\n" +
                    "            \"vevo\": \"UCn8-zZ07JDofg2jmOo_X9Qg\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_8bf952820310b6b6afeff395d9b5aa29Ha-Ash_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ca7fe94143ba7d4f68f54da64623480bHa-Ash_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 1\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"G76fz4uq9P\",\n" +
                    "          \"title\": \"Aurora\",\n" +
                    "          \"handler\": \"aurora\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"550690354958721\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Aad6nvfxui7e5g4fpp3g44odgwu\",\n" +
                    "            \"itunes\": \"947171999\",\n" +
                    "            \"vevo\": \"UC7Lhhngb9lLW6tuPddEM62A\",\n" +
                    "            \"youtube\": \"UCa1yUHQmV6Z0PpAUtfgNd9g\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_4a6aa46df292c0423275c2119e951890Aurora_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_d03ca90d52f53f3f11bc759880c9695dAurora_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 2\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"NGapfyWmcd\",\n" +
                    "          \"title\": \"LMFAO\",\n" +
                    "          \"handler\": \"lmfao\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"19855571496\",\n" +
                    "            \"twitter\": \"LMFAO\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Aal5hzopne3kw6qwxlts3mlhn2y\",\n" +
                    "            \"itunes\": \"284482668\",\n" +
                    "            \"musicbrainz\": \"ed5d9086-e8cd-473a-b96c-d81ad6c98f0d\",\n" +
                    "            \"vevo\": \"UCk78ZcA6kflEvBR0UrGDH0Q\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6f8843082c62e2358aaba2ff76a6ed9eLMFAO_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_87151ea724fc1b0c25e40091d02b8083LMFAO_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 3\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"G1EOnteXJo\",\n" +
                    "          \"title\": \"Robert Miles\",\n" +
                    "          \"handler\": \"robert-miles\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"266023862014\",\n" +
                    "            \"twitter\": \"DJRobertMiles\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Ajmzt4vt6pbjsi5b3xal6rkxry4\",\n" +
                    "            \"itunes\": \"395571\",\n" +
                    "            \"musicbrainz\": \"e83144dd-bb95-49fe-b1dd-00bab25cca9e\",\n" +
                    "            \"vevo\": \"UCVD9gujsxadCqVTIIcJ6a8w\",\n" +
                    "            \"youtube\": \"UCSAjUPxWbsAnbfs4Q90fJbw\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/8e1d5213d7beba7ca021048abdf2893a_Robert-Miles_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/15404e1abac74f46f7864d5fd92bb937_Robert-Miles_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 4\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"cYFtZtyVjb\",\n" +
                    "          \"title\": \"Olly Murs\",\n" +
                    "          \"handler\": \"olly-murs\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"297643705079\",\n" +
                    "            \"instagram\": \"ollymurs\",\n" +
                    "            \"twitter\": \"ollyofficial\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Aatln6qslqstsjgn7hfrjnbrt5q\",\n" +
                    "            \"itunes\": \"382815022\",\n" +
                    "            \"musicbrainz\": \"0b108024-ccb5-468f-b2e9-77ed4f5615c6\",\n" +
                    "            \"soundcloud\": \"4684017\",\n" +
                    "            \"vevo\": \"UCTuoeG42RwJW8y-JU6TFYtw\",\n" +
                    "            \"youtube\": \"UCnKaAVSzowPScHG6hrWQhag\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_7b660d069a3daa33e50526fb18d64a27Olly-Murs_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_dde93db611765de1c49cf8afde21106bOlly-Murs_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 5\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"order\": 14,\n" +
                    "      \"title\": \"Rock\",\n" +
                    "      \"description\": \"\",\n" +
                    "      \"type\": \"artists\",\n" +
                    "      \"items\": [\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"7q7cEZV7IL\",\n" +
                    "          \"title\": \"Red Hot Chili Peppers\",\n" +
                    "          \"handler\": \"red-hot-chili-peppers\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"8335563918\",\n" +
                    "            \"instagram\": \"chilipeppers\",\n" +
                    "            \"twitter\": \"ChiliPeppers\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Azyzygcbtnvvljptlgsnh2r3j2i\",\n" +
                    "            \"itunes\": \"889780\",\n" +
                    "            \"musicbrainz\": \"8bfac288-ccc5-448d-9573-c33ea2aa5c30\",\n" +
                    "            \"youtube\": \"UCEuOwB9vSL1oPKGNdONB4ig\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ea6019a03bf331621c083bac47f0316cRed-Hot-Chili-Peppers_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_51bed805e795afd61e803c43ada47d65Red-Hot-Chili-Peppers_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 0\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"YJTHG73ZW6\",\n" +
                    "          \"title\": \"Kaiser Chiefs\",\n" +
                    "          \"handler\": \"kaiser-chiefs\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"15155960214\",\n" +
                    "            \"twitter\": \"KaiserChiefs\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Achvstfbqa5xdhg7ziqox5djtpq\",\n" +
                    "            \"itunes\": \"39362944\",\n" +
                    "            \"soundcloud\": \"4166457\",\n" +
                    "            \"vevo\": \"UCEGENb0qic-2tdRWP5FRjXg\",\n" +
                    "            \"youtube\": \"UCnFROBOMsmkb_-3B7lPH_Ag\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_0acb266c41feaae7a475b1fc47be08e0Kaiser-Chiefs_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_83386d0e1f1d9e3491dca27d9eaf6892Kaiser-Chiefs_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 1\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"1lPkhIUKAq\",\n" +
                    "          \"title\": \"Pink Floyd\",\n" +
                    "          \"handler\": \"pink-floyd\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"5660597307\",\n" +
                    "            \"twitter\": \"pinkfloyd\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Axgzvbfqg22bldaiqzpf2up3uny\",\n" +
                    "            \"itunes\": \"487143\",\n" +
                    "            \"youtube\": \"UCY2qt3dw2TQJxvBrDiYGHdQ\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fbf584adc544fd8d00d972391f41326ePink-Floyd_Pro.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_44f53324a36d5ee443468bb2d441276cPink-Floyd_Ban.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 2\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"vLrkdezrey\",\n" +
                    "          \"title\": \"The Beatles\",\n" +
                    "          \"handler\": \"the-beatles\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"69116329538\",\n" +
                    "            \"instagram\": \"thebeatles\",\n" +
                    "            \"twitter\": \"thebeatles\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Avcxblm6qwpausepsc3bb3txssu\",\n" +
                    "            \"itunes\": \"136975\",\n" +
                    "            \"musicbrainz\": \"b10bbbfc-cf9e-42e0-be17-e2c3e1d2600d\",\n" +
                    "            \"soundcloud\": \"2891879\",\n" +
                    "            \"vevo\": \"UC4dqLAF7yT-_DqeYisQ001w\",\n" +
                    "            \"youtube\": \"UCc4K7bAqpdBP8jh1j9XZAww\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"logo\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ec7dbd28766fc1e11a542eb7ab029d8aBeatles-Logo.png\"\n" +
                    "            },\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_77ac67fc954b289dc88915c25d379dbeThe-Beatles_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_6877d26b56d7db5046ebd78df55bd22aThe-Beatles_Cover.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 3\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"aBMR2zouZl\",\n" +
                    "          \"title\": \"Green Day\",\n" +
                    "          \"handler\": \"green-day\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"21275344520\",\n" +
                    "            \"twitter\": \"GreenDay\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"Aobnbagaujlk2pbajnfhenlwvl4\",\n" +
                    "            \"itunes\": \"954266\",\n" +
                    "            \"soundcloud\": \"19990062\",\n" +
                    "            \"youtube\": \"UCqC_GY2ZiENFz2pwL0cSfAw\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_ece1f60549b93a071751090946350019Green-Day_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_5c4700883c79045dd730c298288c18fdGreen-Day_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 4\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"type\": \"artist\",\n" +
                    "          \"objectId\": \"7sVfBo9gQ7\",\n" +
                    "          \"title\": \"Korn\",\n" +
                    "          \"handler\": \"korn\",\n" +
                    "          \"isCurated\": true,\n" +
                    "          \"style\": {\n" +
                    "            \"accent\": \"#000000\",\n" +
                    "            \"fontColor\": \"#FFFFFF\",\n" +
                    "            \"gradient\": \"https://res.cloudinary.com/example-cloud/image/upload/e_colorize,co_rgb:000000/v1500427008/assets/ui/artist-gradient.png\"\n" +
                    "          },\n" +
                    "          \"social\": {\n" +
                    "            \"facebook\": \"21230560760\",\n" +
                    "            \"instagram\": \"korn_official\",\n" +
                    "            \"twitter\": \"Korn\"\n" +
                    "          },\n" +
                    "          \"services\": {\n" +
                    "            \"googlePlay\": \"A2xgnwzkx3fwj26dfnnhch47vt4\",\n" +
                    "            \"itunes\": \"466532\",\n" +
                    "            \"musicbrainz\": \"ac865b2e-bba8-4f5a-8756-dd40d5e39f46\",\n" +
                    "            \"soundcloud\": \"3468277\",\n" +
                    "            \"vevo\": \"UCTGbDM6lZnKFctFA5GOU0Kg\",\n" +
                    "            \"youtube\": \"UC6ly_u2ufiHGpYzC_28-8zw\"\n" +
                    "          },\n" +
                    "          \"images\": {\n" +
                    "            \"cover\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\"\n" +
                    "            },\n" +
                    "            \"profile\": {\n" +
                    "              \"default\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
                    "              \"small\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
                    "              \"medium\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\",\n" +
                    "              \"high\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_fb141d48a1357c22954531498f7a3f35Korn_Profile.jpg\"\n" +
                    "            },\n" +
                    "            \"facebook\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            },\n" +
                    "            \"twitter\": {\n" +
                    "              \"url\": \"https://parsefiles.back4app.com/YOUR_PARSE_APP_ID/mfp_mfp_599e6d69b196372a8e889d891da091d6Korn_Banner.jpg\",\n" +
                    "              \"width\": 2160,\n" +
                    "              \"height\": 1080\n" +
                    "            }\n" +
                    "          },\n" +
                    "          \"order\": 5\n" +
                    "        }\n" +
                    "      ]\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";

            // A new Gson instance with default settings is created for each call, so no
            // configuration is shared with the request path. How keys land on ExploreContent
            // depends entirely on that class's fields.
            Gson gson = new Gson();
            // Parsing happens synchronously on the calling thread. Unlike the request path, the
            // result is not checked for null before it is used, so the literal has to keep its
            // top-level result array for the next two calls to work.
            ExploreContent content = gson.fromJson(mockedJson, ExploreContent.class);

            // Traced on the literal, the menu section (order -1) fails the type check and is
            // dropped. The slideshow, Pop and Rock sections remain, in that order, in a new list.
            cleanContent(content);
            // With orders 0, 6 and 14 already ascending, the stable sort leaves the three sections
            // where cleaning put them.
            orderContent(content);

            // filterExploreContent is not called on this path, so the slideshow reaches the
            // listener with all nine items instead of being cut to max_slideshow_items. onSuccess
            // also runs before fetchContent returns, unlike the request path, where it always runs
            // later.
            listener.onSuccess(content);
        } else {
            // A one-element array is used because the anonymous listener below can only capture
            // effectively final locals. The array reference stays final while its single slot is
            // written inside onResponse.
            final ExploreContent[] content = {null};
            // With a null request body, this Volley constructor issues a GET. The two listeners
            // receive the parsed JSON object or the failure.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(endpointUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        // Volley delivers this callback on the main thread by default. The
                        // cleaning, sorting and trimming below, and the listener's onSuccess,
                        // therefore all run there, not on the network thread.
                        @Override
                        public void onResponse(JSONObject response) {
                            // JSONObject.length() counts top-level keys, so a body of {} takes
                            // this branch. Callers must accept a null error here: a VolleyError is
                            // only passed for failures reported by Volley itself.
                            if (response == null || response.length() <= 0) {
                                // content[0] stays null on this branch, and no retry is made. The
                                // listener has to treat a null error as an empty or unusable body,
                                // not as a network failure.
                                listener.onError(null);
                            } else {
                                // The already-parsed JSONObject is serialized back to text so Gson
                                // can map it onto the model classes. A non-empty object never
                                // produces an empty string here.
                                Gson gson = new Gson();
                                // If a value's JSON type does not fit the matching model field,
                                // Gson throws here, before either listener method is called. The
                                // exception then leaves onResponse instead of reaching onError.
                                content[0] = gson.fromJson(response.toString(), ExploreContent.class);

                                // A response without a usable result list is treated the same as
                                // an empty body, so onSuccess is only ever reached with a non-null
                                // result. Every step below depends on that, because each one reads
                                // getResult() directly.
                                if (content[0] == null || content[0].getResult() == null) {
                                    // A parse that yields an object without a result list is
                                    // discarded here, even though content[0] is non-null. The
                                    // listener receives the same null error as for an empty body.
                                    listener.onError(null);
                                } else {
                                    // Cleaning and sorting must both finish before the trim.
                                    // filterExploreContent only inspects index 0, so a slideshow
                                    // is trimmed only if it sorts first among the recognized
                                    // sections. Example: sections arrive as menu (order -1),
                                    // slideshow (order 0) and artists (order 6). The menu is
                                    // dropped, the slideshow lands at index 0, and its items are
                                    // cut to the configured maximum.
                                    cleanContent(content[0]);
                                    // Sorting after cleaning means the sort only compares kept
                                    // sections. Because the sort is stable and cleaning preserves
                                    // arrival order, swapping these two lines would give the same
                                    // final list. Only their position before the trim matters.
                                    orderContent(content[0]);

                                    // Runs after the order is fixed, so "first section" means the
                                    // lowest-order recognized section, not the first one the
                                    // server sent.
                                    filterExploreContent(content[0]);

                                    // The listener receives the same object that was cleaned,
                                    // sorted and trimmed in place; no copy is made.
                                    listener.onSuccess(content[0]);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Like onResponse, this runs on the main thread under Volley's default delivery.
                // For a given request only one of the two callbacks fires, so the listener sees
                // either onSuccess/onError(null) from above or onError(error) from here, never
                // both.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport, timeout and HTTP status failures arrive here with Volley's error
                    // object, unlike the empty or invalid body cases above, which pass null.
                    listener.onError(error);
                }
            });
            // Queuing returns at once, so fetchContent returns before either callback runs. Any
            // code that needs the content must live in the listener.
            LeafApplication.getInstance().addToRequestQueue(jsonRequest);
        }
    }

    /**
     * When the first section is the slideshow, limits its items to the configured
     * max_slideshow_items value.
     */
    private static void filterExploreContent(ExploreContent exploreContent) {
        // Only index 0 is checked, and the type match ignores case. A slideshow section that sorts
        // anywhere else is left untrimmed.
        if (!exploreContent.getResult().isEmpty()
                && exploreContent.getResult().get(0).getType().equalsIgnoreCase("slideshow")) {
            // The limit comes from the max_slideshow_items integer resource and is read on every
            // call, so it can differ per resource configuration.
            int slideShowItemsSize = UIUtils.getInteger(LeafApplication.getInstance().getBaseContext(),
                    R.integer.max_slideshow_items);
            // Items inside a section are never sorted, so the trim below keeps the first slides in
            // the order the server sent them.
            List<ExploreResultItem> slides = exploreContent.getResult().get(0).getItems();
            // Math.min keeps the end index within bounds when the server sends fewer slides than
            // the limit. Example: 9 slides with a limit of 5 keeps the first 5; 3 slides with a
            // limit of 5 keeps all 3 unchanged.
            List<ExploreResultItem> data = slides.subList(0, Math.min(slideShowItemsSize, slides.size()));
            // subList returns a view backed by the original slides list, not a copy. The section
            // now holds that view, and the original list is not shortened.
            exploreContent.getResult().get(0).setItems(data);
        }
    }

    /**
     * Sorts the sections in place by ascending order value. Section contents are not touched.
     */
    private static void orderContent(ExploreContent content) {
        // After cleanContent, this is the ArrayList built there, so it can be reordered in place
        // and the sort is visible through content.
        List<ExploreResultItemContainer> items = content.getResult();
        // Collections.sort is stable: sections with equal order values keep the relative order in
        // which the server sent them.
        Collections.sort(items, new Comparator<ExploreResultItemContainer>() {
            // The result is symmetric and consistent, as Collections.sort requires: compare(a, b)
            // and compare(b, a) always give opposite signs, and equal orders give 0. Example:
            // comparing a section with order 6 against one with order 0 returns 1, so the order-0
            // section sorts first.
            @Override
            public int compare(ExploreResultItemContainer i1, ExploreResultItemContainer i2) {
                // Compares with == and > instead of subtracting, so only -1, 0 or 1 is returned
                // whatever the size of the values. Example: orders 14, 0, 6 become 0, 6, 14.
                return i1.getOrder() == i2.getOrder() ? 0 : i1.getOrder() > i2.getOrder() ? 1 : -1;
            }
        });
    }

    /**
     * Clean explore content by removing unrecognized sections. The recognized
     * sections are slideshow, artists and playlists; any other section is not
     * added to the final explore list.
     */
    private static void cleanContent(ExploreContent content) {
        // The list produced by Gson is only read here; cleaning builds a new list instead of
        // removing entries in place.
        List<ExploreResultItemContainer> exploreContainers = content.getResult();
        // An empty or fully unrecognized result yields an empty list, never null. That keeps the
        // later sort a safe no-op.
        List<ExploreResultItemContainer> finalExploreResults = new ArrayList<>();

        // Iteration keeps the server's order among surviving sections, and the stable sort
        // afterwards relies on it for ties. Duplicate sections of the same type are all kept.
        for (ExploreResultItemContainer section : exploreContainers) {
            // Each section is tested exactly once, in arrival order. Example: menu, slideshow,
            // artists, artists keeps the last three and drops the menu.
            if (isContainerTypeValid(section)) {
                // The same section object is added, not a copy. Its items list and any other
                // fields stay shared with whatever Gson produced, and the later slideshow trim
                // edits that same object.
                finalExploreResults.add(section);
            }
        }
        // Replaces the result wholesale. Anything holding a reference to the previous list still
        // sees every section, including the dropped ones.
        content.setResult(finalExploreResults);
    }

    /**
     * True only for the three section types the explore screen can render.
     */
    private static boolean isContainerTypeValid(ExploreResultItemContainer item) {
        // The whole type string must match one of the three names, ignoring case. "Slideshow"
        // matches, but "playlist" (singular), "menu" or an empty string do not, and such sections
        // are dropped.
        return item.getType().equalsIgnoreCase("slideshow") ||
                item.getType().equalsIgnoreCase("artists") ||
                item.getType().equalsIgnoreCase("playlists");
    }

}
