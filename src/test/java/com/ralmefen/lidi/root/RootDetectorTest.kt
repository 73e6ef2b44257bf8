/*
 * Checks RootDetector.checkRootDetailed with Build tags forced through ShadowBuild. Test-keys tags
 * alone must set the method 2 flag and make the device rooted overall. Null tags must leave method
 * 2, method 4 and the overall result false.
 */
package com.ralmefen.lidi.root

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootDetectorTest {
    @Test
    fun testKeysAloneMakeTheDeviceRooted() {
        ShadowBuild.setTags("test-keys")
        val result = RootDetector.checkRootDetailed()
        assertTrue(result.method2_BuildTags)
        assertTrue(result.isRooted)
    }

    @Test
    fun nullTagsAndUnrunnableWhichCountAsNotRooted() {
        ShadowBuild.setTags(null)
        val result = RootDetector.checkRootDetailed()
        assertFalse(result.method2_BuildTags)
        assertFalse(result.method4_SuCommand)
        assertFalse(result.isRooted)
    }
}
