/*
 * Builds library-change events tagged PLAYLIST or ARTIST through two factories, and defines a
 * marker for a playlist created during add-to-playlist.
 */
package fm.leaf.android.music.model.event;

public class UserLibraryEvents {


    public static UserLibraryElementChanged createArtistsLibraryChangedEvent(){
        return new UserLibraryElementChanged(TYPE.ARTIST);
    }

    public static UserLibraryElementChanged createPlaylistsLibraryChangedEvent(){
        return new UserLibraryElementChanged(TYPE.PLAYLIST);
    }

    public enum TYPE{
        PLAYLIST,
        ARTIST
    }


    public static class UserLibraryElementChanged {

        /**
         * Private with only a getter, so the tag cannot change after construction; null can still
         * come in through the public constructor.
         */
        private TYPE type;

        public UserLibraryElementChanged(TYPE type) {
            this.type = type;
        }

        public TYPE getType(){
            return type;
        }
    }

    public static class PlaylistCreatedOnAddToPlaylist{}
}
