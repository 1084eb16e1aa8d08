/*
 * Tests three ComponentDelegate roles. Kind 30 wraps a MergedPeriod: collecting segments builds
 * track groups only once every child has tracks, keeping child order. Disposing a child reaches
 * the callback with the merged period. Kind 31 wraps a provider factory and returns proxies backed
 * by its InvocationHandlers. The remaining constructors wrap a ContentInfo and build an
 * InputContentInfo from a content URI, a description and a link.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.*;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.inputmethod.InputContentInfo;

import common.TrackGroupEntry;
import content.InputContentApi25;
import java.lang.reflect.InvocationHandler;
import java.util.*;
import media.SequenceLoader;
import media.TrackGroupList;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.ChildPeriod;
import source.MergedPeriod;

@RunWith(RobolectricTestRunner.class)
public class MediaAndWebViewDelegateTest {
    @Test
    public void lastPreparedChildBuildsGroupsInOrderThenDisposalIsPassedOn() {
        List<Object> heard = new ArrayList<>();
        TrackGroupEntry a = new TrackGroupEntry(), b = new TrackGroupEntry(), c = new TrackGroupEntry();
        ChildPeriod first = new ChildPeriod(), second = new ChildPeriod();
        MergedPeriod merged = new MergedPeriod(Arrays.asList(first, second), new MergedPeriod.Callback() {
            public void onPrepared(MergedPeriod p) { heard.add(p.trackGroups.length); }
            public void onDispose(SequenceLoader l) { heard.add(l); }
        });
        ComponentDelegate delegate = new ComponentDelegate(merged, 30);
        second.tracks = new TrackGroupList(c);
        // Only the second child has tracks so far, so no groups are built yet.
        delegate.collectSegments();
        assertNull(merged.trackGroups);
        first.tracks = new TrackGroupList(a, b);
        // Once the first child has tracks too, the groups follow child order: a and b from first,
        // then c from second.
        delegate.collectSegments();
        TrackGroupList groups = merged.trackGroups;
        assertEquals(Arrays.asList(a, b, c), Arrays.asList(groups.get(0), groups.get(1), groups.get(2)));
        // Disposing a child passes the merged period to onDispose, after onPrepared has already
        // reported 3 groups.
        delegate.onDispose(first);
        assertEquals(Arrays.asList(3, merged), heard);
    }

    @Test
    public void providerFactoryFeaturesAndBoundaryProxies() {
        // Each handler answers any call, and the statics one returns the method name, so calls on
        // the proxy can be traced.
        InvocationHandler statics = (p, m, a) -> "statics " + m.getName(), converter = (p, m, a) -> "converter";
        ComponentDelegate delegate = new ComponentDelegate(new WebViewProviderFactoryBoundaryInterface() {
            public String[] getSupportedFeatures() { return new String[] {"VISUAL_STATE_CALLBACK"}; }
            public InvocationHandler getStatics() { return statics; }
            public InvocationHandler getWebkitToCompatConverter() { return converter; }
        }, 31);
        assertEquals("VISUAL_STATE_CALLBACK", delegate.getSupportedFeatures()[0]);
        // Calling toString on the returned object reaches the statics handler, which shows that
        // calls are routed through it.
        assertEquals("statics toString", delegate.getStatics().toString());
        assertEquals("converter", delegate.getWebkitToCompatConverter().toString());
    }

    @Test
    public void contentInfoAndInputContent() {
        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // toString wraps the platform text in ContentInfoCompat{...}, and each getter returns the
        // wrapped ContentInfo's value.
        ComponentDelegate delegate = new ComponentDelegate(info);
        assertEquals("ContentInfoCompat{" + info + "}", delegate.toString());
        assertSame(clip, delegate.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, delegate.getFlags());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, delegate.getSource());
        assertSame(info, delegate.getContentInfo());

        Uri content = Uri.parse("content://app/image"), link = Uri.parse("https://example.org/i");
        ClipDescription description = new ClipDescription("image", new String[] {"image/png"});
        // The three-argument constructor builds an InputContentInfo that holds the same URI,
        // description and link.
        InputContentInfo made = ((InputContentApi25) new ComponentDelegate(content, description, link).target).info;
        assertEquals(Arrays.asList(content, description, link),
                Arrays.asList(made.getContentUri(), made.getDescription(), made.getLinkUri()));
    }
}
