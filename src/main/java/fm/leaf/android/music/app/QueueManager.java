/*
 * Holds the play queue as a plain list plus, while shuffle is on, a shuffled copy whose first
 * element is the asset shuffling started from, and keeps one current index into whichever list
 * getQueue() returns. The queue methods replace the contents and reset the index, next and
 * previous move the index under the repeat and shuffle flags kept in PlayingOptions, and swap and
 * remove edit the lists in place. The static helpers reach the instance through LeafApplication
 * rather than through this object, and createInstance hands out one shared instance. Sizes and
 * index checks read the plain list, so both lists must hold the same assets while shuffle is on.
 */
package fm.leaf.android.music.app;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.MediaAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueManager {

	private List<MediaAsset> queue;
	private List<MediaAsset> shuffledQueue;
	private static QueueManager instance = null;
	/**
	 * Position in the active list (see getQueue()); it is reset to 0 by every queue and clear
	 * call, even when the queue ends up empty.
	 */
	private int                 				 index;
    private PlayingOptions        options = new PlayingOptions();

    private QueueManager() {
        queue = new ArrayList<MediaAsset>();
        shuffledQueue = new ArrayList<MediaAsset>();
        index    = 0;
    }

    /**
     * Searches the active list, so the result is a shuffled position while shuffle is on, and -1
     * when the asset is absent.
     */
    public int getIndexOf(MediaAsset asset){
        return  getQueue().indexOf(asset);
    }

    public void remove(int position){
        if (options.isShuffleOn){
            MediaAsset elementToRemove = shuffledQueue.get(position);
            // The shuffled position is mapped to the same asset in the plain list so that both
            // lists lose that one element; if the asset appears twice, indexOf finds the first
            // equal one.
            int positionOriginal = queue.indexOf(elementToRemove);
            shuffledQueue.remove(position);
            queue.remove(positionOriginal);
        } else {
            queue.remove(position);
        }
    }

    public void clear(){
        index    = 0;
        queue.clear();
        shuffledQueue.clear();
        clearPlayingOptions();
    }

    private void clearPlayingOptions() {
        options.isShuffleOn = false;
        options.isRepeatOne = false;
        options.isRepeatAllOn = false;
    }

    public MediaAsset get(int index){
        // Returns null instead of throwing when the index is out of range or the queue is empty.
        return isIndexValid(index) ? getQueue().get(index) : null;
    }

    public int getIndex() {
        return index;
    }

    public int count(){
        return queue.size();
    }

    private boolean isPlayingLast(){
        return index == count() -1;
    }

    private boolean isPlayingFirst() {
        return index == 0;
    }

    public void queueAsset(MediaAsset asset){
        index    = 0;
        queue.clear();
        shuffledQueue.clear();
        queue.add(asset);
        // With shuffle on, the shuffled list must hold it too, as count() reads the plain one.
        if (options.isShuffleOn) {
            shuffle();
        }
    }

    public void queueList(List<MediaAsset> assets, boolean shuffle){

        index    = 0;
        shuffledQueue.clear();
        queue.clear();
        // shuffle() starts from index 0 here because the shuffled list was just cleared, so the
        // first asset of the given list stays first.
        if (shuffle){
            queue.addAll(assets);
            shuffle();
        } else {
            queue.addAll(assets);
        }
    }

    public void queueList(List<MediaAsset> assets, int indexOfElement){
        // The flag is read before the lists are cleared. With shuffle on, the chosen element is
        // moved to the front of the shuffled list and becomes index 0; otherwise the index points
        // straight at it.
        boolean isShuffle = isShuffleOn();
        index    = 0;
        shuffledQueue.clear();
        queue.clear();

        if (isShuffle){
            queue.addAll(assets);
            shuffle(indexOfElement);
            index = 0;
        } else {
            index = indexOfElement;
            queue.addAll(assets);
        }
    }

    public static QueueManager createInstance() {
        if (instance == null){
            instance = new QueueManager();
        }
        return instance;
    }

    public List<MediaAsset> getQueue() {
        return options.isShuffleOn ? shuffledQueue : queue ;
    }

    public boolean canNext(){
        // Repeat-one always allows a move, and repeat-all allows one past the last item; otherwise
        // the next position must exist. For example, with 3 items at index 2 and no repeat,
        // isIndexValid(3) is false.
        return (isRepeatAllOn() && isPlayingLast()) || isRepeatOneOn() ? true : isIndexValid(index+1);
    }

    public boolean canPrevious(){
        return (isRepeatAllOn() && isPlayingFirst()) || isRepeatOneOn() ? true : isIndexValid(index-1);
    }

    public boolean next() {
        boolean moved = false;
        // Reports a move even when repeat-one leaves the index where it is, so the caller can
        // replay the same item.
        if (canNext()){
            if (!options.isRepeatOne) {
                if (options.isRepeatAllOn && isPlayingLast()){
                    index = 0;
                } else  {
                    index++;
                }
            }
            moved = true;
        }
        return moved;
    }

    public void previous() {
        if (canPrevious()){
            if (!options.isRepeatOne) {
                if (options.isRepeatAllOn && isPlayingFirst()){
                    // Wraps from the first item to the last; for example, with 5 items the index
                    // goes from 0 to 4.
                    index = count() -1;
                } else  {
                    index--;
                }
            }
        }
    }

    public void updateIndex( int index) {
        if (isIndexValid(index)){
            this.index = index;
        }
    }


    public void moveToFirst(){
        updateIndex(0);
    }

    public boolean isIndexValid(int index) {
       int size = count();
       return index >= 0 && size > 0 && index < size;
    }

    public void shuffle(){
        // While already shuffled, the current asset is mapped back to its plain-list position so
        // that it stays first; otherwise the index is taken as a plain-list position.
        shuffle(options.isShuffleOn && !shuffledQueue.isEmpty() ? queue.indexOf(getCurrent()) : index);
    }

    // Shuffles the queue keeping the given element first.
    public void shuffle(int indexOfElement){
        // indexOfElement must be a valid position in the plain list, or get throws.
        MediaAsset currentVideo = this.queue.get(indexOfElement);
        shuffledQueue.clear();
        int queueSize = count();
        for (int i = 0 ; i < queueSize; i++) {
            if (i != indexOfElement) {
                shuffledQueue.add(queue.get(i));
            }
        }
        Collections.shuffle(shuffledQueue);
        // For example, [A,B,C,D] with indexOfElement 2 gives C followed by A, B and D in random
        // order, with index 0.
        shuffledQueue.add(0, currentVideo);
        index = 0;
        options.isShuffleOn = true;
    }

    public void unShuffle(){
        // The current asset is looked up before the flag is cleared, while getQueue() still
        // returns the shuffled list, so index becomes that asset's position in the plain list.
        index = queue.indexOf(getCurrentMediaAsset());
        options.isShuffleOn = false;
        shuffledQueue.clear();
    }

    public void swap(int fromPosition, int toPosition) {
        MediaAsset mediaAsset = getCurrentMediaAsset();

        Collections.swap(getQueue(), fromPosition, toPosition);
        // The index follows the playing asset: with [A,B,C] and B playing at 1, swap(1,2) gives
        // [A,C,B] and index 2.
        index = getQueue().indexOf(mediaAsset);
    }
    public MediaAsset getCurrent() {
        int currentIndex = getIndex();
        return get(currentIndex);
    }

    public static final MediaAsset getCurrentMediaAsset(){
        // Reads through the application's QueueManager, not through this object.
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        int currentIndex = queueManager.getIndex();
        return LeafApplication.getInstance().getQueueManager().get(currentIndex);
    }

    public static final void queue(MediaAsset asset){
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        queueManager.queueAsset(asset);
    }

    public static final void queue(List<MediaAsset> queue, int indexOfElement){
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        queueManager.queueList(queue, indexOfElement);
    }

    public static boolean isAlreadyQueued(List<MediaAsset> queue) {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        // List.equals compares element by element in order, and compares against the shuffled list
        // when shuffle is on.
        return queue.equals(queueManager.getQueue());
    }

    public static List<MediaAsset> getCurrentQueue(){
        return LeafApplication.getInstance().getQueueManager().getQueue();
    }

    public static boolean isRepeatAllOn() {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        return queueManager.options.isRepeatAllOn;
    }

    public static boolean isRepeatOneOn() {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        return queueManager.options.isRepeatOne;
    }

    public static boolean isShuffleOn() {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        return queueManager.options.isShuffleOn;
    }

    public static void setIsShuffleOn(boolean isShuffleOn) {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        queueManager.options.isShuffleOn = isShuffleOn;
    }

    public static void setIsRepeatAllOn(boolean isRepeatAllOn) {
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        queueManager.options.isRepeatAllOn = isRepeatAllOn;
    }

    public static void setIsRepeatOne(boolean isRepeatOn){
        QueueManager queueManager = LeafApplication.getInstance().getQueueManager();
        queueManager.options.isRepeatOne = isRepeatOn;
    }

    public static class PlayingOptions {
		public boolean 		isRepeatAllOn = false;
		public boolean 		isRepeatOne = false;
		public boolean 		isShuffleOn = false;
	}
}
