package com.ralmefen.lidi.root

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen's content is RootDetectorScreen.
        setContent {
            RootDetectorScreen()
        }
    }
}
