/*
 * Drives QueueManager through its static entry points and the instance from createInstance,
 * covering single and multiple queuing, shuffle and unshuffle, next and previous under each repeat
 * mode, and swap and remove. Four fixed assets differ only in their second and third arguments, so
 * equality checks can tell them apart. Flags such as shuffle and repeat are switched through
 * static setters inside each test.
 */
package fm.leaf.android.music.app;

import fm.leaf.android.music.model.MediaAsset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The play order rules that next, previous, the queue screen and shuffle rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class QueueManagerTest {

    private final MediaAsset a = new MediaAsset("X", "A", "a", "1:00");
    private final MediaAsset b = new MediaAsset("X", "B", "b", "1:00");
    private final MediaAsset c = new MediaAsset("X", "C", "c", "1:00");
    private final MediaAsset d = new MediaAsset("X", "D", "d", "1:00");
    private QueueManager queue;

    @Before
    public void setUp() {
        queue = QueueManager.createInstance();
        // Clearing before each test makes every test start from an empty queue.
        queue.clear();
    }

    @Test
    public void aSingleSongQueuedWithShuffleOnIsTheCurrentOne() {
        QueueManager.setIsShuffleOn(true);
        QueueManager.queue(a);
        assertEquals(a, QueueManager.getCurrentMediaAsset());
        assertEquals(Arrays.asList(a), QueueManager.getCurrentQueue());
        assertEquals(1, queue.count());
        // With a single song there is nothing after it, so next returns false.
        assertFalse(queue.next());
    }

    @Test
    public void shuffleKeepsTheChosenSongFirstAndUnshuffleGoesBackToItsPlace() {
        QueueManager.setIsShuffleOn(true);
        QueueManager.queue(Arrays.asList(a, b, c, d), 2);
        // Queued at index 2 with shuffle on, c becomes index 0 of the shuffled order. The contents
        // are compared as sets because the rest of the order is random.
        assertEquals(0, queue.getIndex());
        assertEquals(c, queue.getCurrent());
        assertEquals(new HashSet<>(Arrays.asList(a, b, c, d)), new HashSet<>(QueueManager.getCurrentQueue()));

        queue.next();
        MediaAsset second = queue.getCurrent();
        // Unshuffling restores a, b, c, d and keeps whichever song next had reached as current,
        // wherever it sits in that order; it also switches shuffle off.
        queue.unShuffle();
        assertEquals(Arrays.asList(a, b, c, d), QueueManager.getCurrentQueue());
        assertEquals(second, queue.getCurrent());
        assertFalse(QueueManager.isShuffleOn());
    }

    @Test
    public void shuffleTurnedOnAgainKeepsThePlayingSong() {
        QueueManager.setIsShuffleOn(true);
        QueueManager.queue(Arrays.asList(a, b), 1);
        // With [a, b] queued at 1 under shuffle, b is first, so next can only reach a; reshuffling
        // must keep a playing.
        queue.next();
        assertEquals(a, queue.getCurrent());
        queue.shuffle();
        assertEquals(a, queue.getCurrent());
    }

    @Test
    public void nextAndPreviousFollowTheRepeatModes() {
        QueueManager.queue(Arrays.asList(a, b, c), 2);
        // At the last index with no repeat, next returns false and stays on c.
        assertFalse(queue.next());
        assertEquals(c, queue.getCurrent());

        QueueManager.setIsRepeatAllOn(true);
        // Repeat-all wraps forward from c to a, and previous wraps back from a to c.
        assertTrue(queue.next());
        assertEquals(a, queue.getCurrent());
        queue.previous();
        assertEquals(c, queue.getCurrent());

        QueueManager.setIsRepeatAllOn(false);
        QueueManager.setIsRepeatOne(true);
        // Repeat-one makes next report success while staying on c; previous also stays on c.
        assertTrue(queue.next());
        assertEquals(c, queue.getCurrent());
        queue.previous();
        assertEquals(c, queue.getCurrent());

        QueueManager.setIsRepeatOne(false);
        // With no repeat, previous simply steps from c back to b.
        queue.previous();
        assertEquals(b, queue.getCurrent());
    }

    @Test
    public void movesAndRemovalsKeepThePlayingSongInBothOrders() {
        QueueManager.queue(Arrays.asList(a, b, c, d), 1);
        // Swapping indices 1 and 3 moves the playing b to index 3, and the current index follows
        // it: [a, d, c, b].
        queue.swap(1, 3);
        assertEquals(3, queue.getIndex());
        assertEquals(b, queue.getCurrent());

        queue.shuffle();
        List<MediaAsset> shuffled = QueueManager.getCurrentQueue();
        MediaAsset gone = shuffled.get(2);
        // The removal is by shuffled position; the checks after unShuffle show it must also drop
        // the song from the original order while b stays current.
        queue.remove(2);
        assertEquals(3, queue.count());
        assertFalse(QueueManager.getCurrentQueue().contains(gone));
        queue.unShuffle();
        assertEquals(3, QueueManager.getCurrentQueue().size());
        assertFalse(QueueManager.getCurrentQueue().contains(gone));
        assertEquals(b, queue.getCurrent());
    }
}
