/*
 * Generic base for fetch results: holds the payload, an exception, a SUCCESS or FAIL status and
 * the canonical class name of whatever triggered the fetch.
 */
package fm.leaf.android.music.model.event;

public abstract class DataFetchingResultEvent<ContentFetchedContainer> {

    public ContentFetchedContainer results;

    public Exception exception;

    public enum STATUS{
        SUCCESS,
        FAIL
    }

    public STATUS status;
    public String triggeredBy = "";

    public DataFetchingResultEvent() {}

    public DataFetchingResultEvent(ContentFetchedContainer results) {
        this.results = results;
    }

    public boolean wasSuccessful(){
        return status == STATUS.SUCCESS;
    }

    public boolean wasRetrievedBy(Class classs){
        // Anonymous and local classes have a null canonical name, which equalsIgnoreCase treats as
        // no match.
        return triggeredBy.equalsIgnoreCase(classs.getCanonicalName());
    }
}
