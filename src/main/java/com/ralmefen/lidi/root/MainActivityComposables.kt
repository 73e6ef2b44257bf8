/*
 * Holds the composable lambdas that RootDetectorScreen passes into the Scaffold top-bar slot and
 * the Button content slot. Each is kept as a val of one object, so the screen reuses the same
 * lambda instance on every recomposition. topBar places topBarTitle inside a Material3 TopAppBar.
 * recheckButtonContent runs in RowScope because Button lays out its content as a row: icon, 8dp
 * spacer, then label.
 */
package com.ralmefen.lidi.root

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The opt-in is needed because the Material3 TopAppBar and TopAppBarDefaults.topAppBarColors used
 * below are experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object MainActivityComposables {
    // Title shown in the top app bar
    val topBarTitle: @Composable () -> Unit = {
        Text(
            text = "LIDI ROOT - Detector",
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The top bar takes topBarTitle as its title and shows white text on a fixed purple background.
     */
    val topBar: @Composable () -> Unit = {
        TopAppBar(
            title = topBarTitle,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color(0xFF6200EE),
                titleContentColor = Color.White
            )
        )
    }

    // Content of the re-check button
    val recheckButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text(text = "Verificar Nuevamente")
    }
}
