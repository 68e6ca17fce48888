/*
 * Checks the app's asset pages against the bridges that serve them, without a browser. script
 * gathers a page's included and inline scripts, and bridgeCalls picks out the names called on the
 * bridge. offered lists a bridge class's @JavascriptInterface methods, and undefined lists names
 * the scripts never define. Each page must call nothing its bridge lacks and must define every
 * function the app evaluates on it.
 */
package com.melnoto.plugins

import android.webkit.JavascriptInterface
import com.melnoto.meeting.JupiterMeetingDocViewerPlugin
import com.melnoto.meeting.plugins.JupiterNotePlugin
import com.melnoto.meeting.plugins.NoteViewerPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The pages the plugins load from the app's assets: Robolectric's WebView runs no JavaScript, so
 * what each page calls on its js_meeting bridge and what the app calls on the page are checked
 * against each other here.
 */
@RunWith(RobolectricTestRunner::class)
class PageAssetsTest {
    private val assets = RuntimeEnvironment.getApplication().assets

    /** The page's scripts, with the script files it includes. */
    private fun script(page: String): String {
        val html = assets.open(page).reader().readText()
        // The page's folder, empty for a top-level page, is the base for its relative script
        // paths.
        val dir = page.substringBeforeLast('/', "")
        val included = Regex("""<script src="([^"]+)">""").findAll(html).map {
            val path = if (dir.isEmpty()) it.groupValues[1] else "$dir/${it.groupValues[1]}"
            // Drops each "segment/../" pair, so board/../lib.js opens as lib.js.
            assets.open(path.replace(Regex("""[^/]+/\.\./"""), "")).reader().readText()
        }
        // Included files come first, then the inline blocks in order. The lazy match ends each
        // block at its own closing tag.
        return (included + Regex("""<script>([\s\S]*?)</script>""").findAll(html).map { it.groupValues[1] }).joinToString("\n")
    }

    /**
     * Any name called as js_meeting.x(, app().x( or app.x( counts. For example,
     * "js_meeting.saveDrawingData(" yields saveDrawingData.
     */
    private fun bridgeCalls(page: String) =
        Regex("""\b(?:js_meeting|app\(\)|app)\.(\w+)\(""").findAll(script(page)).map { it.groupValues[1] }.toSet()

    /**
     * Only annotated methods are exposed to page script, so only those count as offered.
     */
    private fun offered(bridge: Class<*>) =
        bridge.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }.map { it.name }.toSet()

    private fun undefined(page: String, vararg names: String): List<String> {
        val js = script(page)
        // A name counts as defined only as a function declaration, a window assignment, an object
        // method or a var. Any other form is reported as missing.
        return names.filter { !Regex("""function $it\(|window\.$it = |\b$it: function|var $it\b""").containsMatchIn(js) }
    }

    @Test
    fun pagesCallOnlyWhatTheirBridgeOffersAndDefineWhatTheAppCalls() {
        val viewer = offered(JupiterMeetingDocViewerPlugin.LiveJsInterface::class.java)
        // These are the scripts the doc viewer evaluates, and each of its three pages must define
        // them.
        val drawing = arrayOf("drawingOn", "drawingOff", "setPenSize", "setPenColor", "newNote", "editDrawing", "saveDrawing", "myboard")
        for (page in listOf("info.html", "page.html", "board/index.html")) {
            // The set difference leaves the calls that no bridge method answers. The page name is
            // the failure message.
            assertEquals(page, setOf<String>(), bridgeCalls(page) - viewer)
            assertEquals(page, listOf<String>(), undefined(page, *drawing))
        }
        assertEquals(listOf<String>(), undefined("info.html", "vue"))
        // info.html must mark itself as the info page.
        assertTrue(Regex("""isinfo: true""").containsMatchIn(script("info.html")))
        assertEquals(listOf<String>(), undefined("page.html", "guid", "showDocument", "drawingOnOff", "addObjects", "clear",
            "undo", "redo", "changeLayout", "getPageSize", "save_note_content"))
        assertEquals(listOf<String>(), undefined("board/index.html", "checkIsWhiteBoardPage", "goPage", "addObjects", "clear"))

        // The notes page and the note viewer page are each checked against their own plugin's
        // bridge.
        assertEquals(setOf<String>(), bridgeCalls("notes.html") - offered(JupiterNotePlugin.LiveJsInterface::class.java))
        assertEquals(listOf<String>(), undefined("notes.html", "vue", "dataLoaded", "showNote", "addNote", "noteDeleted"))
        assertEquals(setOf<String>(), bridgeCalls("noteview.html") - offered(NoteViewerPlugin.LiveJsInterface::class.java))
        assertEquals(listOf<String>(), undefined("noteview.html", "showDocDrawing"))
    }
}
