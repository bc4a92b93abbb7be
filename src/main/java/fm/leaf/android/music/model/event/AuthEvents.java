/*
 * Groups two authentication events: a field-less marker for when no session is found, and a
 * status-change event holding AUTHENTICATED or UNAUTHENTICATED, normally built through the auth
 * and unAuth factories.
 */
package fm.leaf.android.music.model.event;

public class AuthEvents {

    public static class NoSessionFoundEvent {}

    public static class UserAuthenticationStatusChangedEvent {

        public enum STATUS {
            AUTHENTICATED,
            UNAUTHENTICATED
        }

        public STATUS status;

        public UserAuthenticationStatusChangedEvent(STATUS status) {
            this.status = status;
        }

        public static UserAuthenticationStatusChangedEvent auth(){
            return new UserAuthenticationStatusChangedEvent(STATUS.AUTHENTICATED);
        }

        public static UserAuthenticationStatusChangedEvent unAuth(){
            return new UserAuthenticationStatusChangedEvent(STATUS.UNAUTHENTICATED);
        }

        /**
         * A null status, possible through the public constructor or field, counts as not
         * authenticated.
         */
        public boolean isAuthenticated(){
            return status == STATUS.AUTHENTICATED;
        }
    }
}
