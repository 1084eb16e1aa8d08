/*
 * Tests DispatchingCallback.accept for kinds 4 to 11, plus the five-argument constructor. Kinds 4
 * to 9 each pass their target to the matching visitor method, and one list records the order. For
 * kind 7 the visitor receives the attributes of the EventRelay's owner rather than the relay.
 * Kinds 10 and 11 and the five-argument form update a MetricsCollector with frame counts, a
 * failure and a load data type.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.*;

import loading.ViewHolder;
import loading.ViewParams;
import media.*;
import metrics.MetricsCollector;
import metrics.MetricsEvent;
import org.junit.Test;
import playback.EventRelay;
import playback.FrameCounters;
import shapes.ShapeChange;

public class PlaybackEventsTest {
    @Test
    public void kinds4To9HandTheChangeToTheVisitor() {
        List<Object> seen = new ArrayList<>();
        ChangeVisitor visitor = new ChangeVisitor() {
            public void visitAttribute(AttributeChange c) { seen.add(c); }
            public void visitDevice(DeviceChange c) { seen.add(c); }
            public void visitShape(ShapeChange c) { seen.add(c); }
            public void visitItem(ItemChange c) { seen.add(c); }
            public void visitList(List l) { seen.add(l); }
        };
        AttributeChange attribute = new AttributeChange();
        DeviceChange device = new DeviceChange();
        ShapeChange shape = new ShapeChange();
        EventRelay.Owner owner = new EventRelay.Owner();
        owner.attributes = new AttributeChange();
        ItemChange item = new ItemChange();
        List<String> list = Arrays.asList("a", "b");
        // Index kind - 4 picks the target, so kind 4 gets attribute and kind 9 gets list, while
        // kind 7 gets an EventRelay rather than a change.
        Object[] targets = {attribute, device, shape, new EventRelay(owner), item, list};
        for (int kind = 4; kind <= 9; kind++) {
            new DispatchingCallback(targets[kind - 4], kind).accept(visitor);
        }
        // Kind 7 yields owner.attributes, not the relay itself, so the visitor sees the owner's
        // change object.
        assertEquals(Arrays.asList(attribute, device, shape, owner.attributes, item, list), seen);
    }

    @Test
    public void kinds10To13UpdateTheCollector() {
        MetricsCollector collector = new MetricsCollector();
        FrameCounters counters = new FrameCounters();
        counters.droppedCount = 2;
        counters.renderedCount = 30;
        DispatchingCallback frames = new DispatchingCallback(counters, 10);
        // Accepting twice adds the counts again: dropped 2 + 2 = 4 and rendered 30 + 30 = 60.
        frames.accept(collector);
        frames.accept(collector);
        assertEquals(4, collector.droppedFrames);
        assertEquals(60, collector.renderedFrames);

        PlaybackFailure failure = new PlaybackFailure();
        // Kind 11 stores the failure object itself on the collector.
        new DispatchingCallback(failure, 11).accept(collector);
        assertSame(failure, collector.failure);

        ViewParams load = new ViewParams();
        load.type = 3;
        // This constructor takes no kind, and the collector picks up type 3 from the ViewParams.
        new DispatchingCallback(new MetricsEvent(), new ViewHolder(), load, null, false).accept(collector);
        assertEquals(3, collector.loadDataType);
    }
}
