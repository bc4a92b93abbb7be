/*
 * Loads remote images into Fresco SimpleDraweeViews and builds image URLs. For URLs containing
 * "cloudinary", loadImage asks the image host for a resized copy by putting width, height and an
 * optional quality into the URL path. For other URLs it lets Fresco resize the decoded image to
 * the requested size. Helpers also fill the YouTube and artist thumbnail URL templates with an id.
 */
package fm.leaf.android.music.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Images management
 */

public class ImagesUtil {

    private static final String CLOUDINARY_URL = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/";
    /**
     * Sentinel meaning that no q_ segment is added, so a real quality value must not be -1.
     */
    private static final int NO_QUALITY = -1;

    public static String transformImageCloudinaryUrl(String url
            , int width, int height, int quality) {

        // The transformation goes right after the upload prefix. For example, width 200, height
        // 100 and quality 80 turn prefix + "a.jpg" into prefix + "w_200,h_100,q_80/a.jpg". A URL
        // without the exact prefix comes back unchanged.
        String transformedURL = url.replace(CLOUDINARY_URL, CLOUDINARY_URL
                + "w_" + width + ",h_" + height + ",q_"+ quality + "/"
        );

        return transformedURL;
    }

    public static String transformImageCloudinaryUrl(String url
            , int width, int height) {

        String transformedURL = url.replace(CLOUDINARY_URL, CLOUDINARY_URL
                + "w_" + width + ",h_" + height + "/"
        );

        return transformedURL;
    }

    public static void loadImage(SimpleDraweeView draweeView, String url, int width, int height) {

        // Delegates with NO_QUALITY, so Cloudinary URLs get only width and height.
        loadImage(draweeView, url, width, height,NO_QUALITY );
    }


    public static void loadImage(SimpleDraweeView draweeView, String url) {

        // No resize options are set here, unlike the sized overloads.
        Uri uri = Uri.parse(url);

        draweeView.setImageURI(uri);
    }

    public static void loadImage(SimpleDraweeView draweeView, String url
            , int width, int height, int quality) {

        Uri uri = Uri.parse(url);

        // The match is a plain substring test. A URL that contains "cloudinary" but does not start
        // with CLOUDINARY_URL still takes this branch and is loaded untransformed.
        if (isCloudinaryImage(url)) {
            String urlQ = "loadImage... isCloudinary:  TRUE   / url: " + url + " / quality: "
                            + quality ;

            String transformedUrl;

            if (quality != NO_QUALITY) {
                transformedUrl = transformImageCloudinaryUrl(url, width, height, quality);
            } else {
                transformedUrl = transformImageCloudinaryUrl(url, width, height);
            }

            urlQ += " / transformedUrl: " + transformedUrl;

            draweeView.setImageURI(transformedUrl);
        } else {
            String urlQ = "loadImage... isCloudinary:  FALSE / url: " + url
                    + " / width: " + width
                    + " / height: " + height;

            // The resize options make Fresco downsample the decoded image to about width by
            // height, which saves memory for large sources.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            // Passing the old controller lets Fresco reuse it for the view instead of building a
            // new one.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();

            draweeView.setController(controller);
        }

    }

    /**
     * Get the video thumbnail imgUrl using youtube video id
     * @param youtubeVideoId youtube video id
     * @return thumbnail url
     */
    public static String getYoutubeThumbnail(String youtubeVideoId) {
        final String youtubePattern = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";
        // replaceAll treats its first argument as a regex, and the placeholder has no special
        // characters, so it matches literally.
        return  youtubePattern.replaceAll("<videoId>", youtubeVideoId);
    }

    public static boolean isCloudinaryImage(String url) {
        return url.contains("cloudinary");
    }

    public static String getItunesCoverUrl(String artistId) {
        final String imageUrl = "https://thumbs.example/api/artist/thumb?a=<artistId>";
        return imageUrl.replaceAll("<artistId>", artistId);
    }

}
