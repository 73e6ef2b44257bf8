/*
 * Tests MainActivity under Robolectric by building it, then reading what it shows from the Compose
 * semantics tree instead of from views. The nodes method walks from the window's content frame
 * into the compose host and flattens every unmerged semantics node. The texts method reduces those
 * nodes to their displayed strings. One test checks the first screen; the other forces test-keys
 * build tags, clicks the re-check button and checks the redrawn result.
 */
package com.ralmefen.lidi.root

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun nodes(): List<SemanticsNode> {
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val root = composeView.getChildAt(0) as ViewRootForTest
        // Pre-order walk: a node comes before its children, so the order of the list follows the
        // tree.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node can hold several Text values or none; nodes without text add nothing.
     */
    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Also the README's start command: it saves what the screen shows as target/screen.png. */
    @Test
    fun opensWithTitleAndDetailedCheck() {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("LIDI ROOT - Detector", "Dispositivo NO rooteado",
            "Dispositivo: ${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})")))
    }

    @Test
    fun recheckShowsNewResult() {
        // Baseline before the tags change, so a later Detected must come from the click re-running
        // detection.
        assertTrue(texts().contains("Método 2 - Build tags (test-keys): No detectado"))
        ShadowBuild.setTags("test-keys")
        // The first clickable node in tree order is the one pressed.
        nodes().first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action?.invoke()
        // Runs queued main-thread work so the new result is composed before texts are read.
        ShadowLooper.idleMainLooper()

        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("DISPOSITIVO ROOTEADO",
            "Método 2 - Build tags (test-keys): Detectado", "Build tags: test-keys")))
    }
}
