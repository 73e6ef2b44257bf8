/*
 * Shows a root-detection report built with Compose. The activity only installs RootDetectorScreen
 * as its content. That screen runs RootDetector.checkRootDetailed when it is first composed and
 * keeps the result in state. It shows each field of the result as text under a coloured verdict
 * banner. The button runs the check again and stores the new result, so the screen redraws. The
 * top bar and the button content come from MainActivityComposables.
 */
package com.ralmefen.lidi.root

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RootDetectorScreen()
        }
    }
}

/**
 * Pantalla principal: muestra el resultado detallado de la detección de root y permite repetirla.
 */
@Composable
fun RootDetectorScreen() {
    // remember keeps the result across recompositions, so the file checks and the process launch
    // run only on first composition, when the activity is recreated, or when the button is
    // pressed.
    var result by remember { mutableStateOf(RootDetector.checkRootDetailed()) }
    // Turns each method's Boolean into its on-screen label, e.g. true gives "Detectado".
    val found = { detected: Boolean -> if (detected) "Detectado" else "No detectado" }

    // The Scaffold's inner padding is applied before the extra 16dp, so the column starts below
    // the top bar.
    Scaffold(topBar = MainActivityComposables.topBar) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The banner is red when any method reports root and green otherwise.
            Text(
                text = if (result.isRooted) "DISPOSITIVO ROOTEADO" else "Dispositivo NO rooteado",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth()
                    .background(if (result.isRooted) Color(0xFFC62828) else Color(0xFF2E7D32))
                    .padding(12.dp)
            )
            Text("Método 1 - Binarios SU: ${found(result.method1_SuBinaries)}")
            Text("Método 2 - Build tags (test-keys): ${found(result.method2_BuildTags)}")
            Text("Método 3 - Apps de root: ${found(result.method3_RootApps)}")
            Text("Método 4 - Comando su: ${found(result.method4_SuCommand)}")
            // Paths from methods 1 and 3 are joined one per line. "/system/app/Superuser.apk" is
            // in both lists, so if it exists it is shown twice.
            if (result.detectedPaths.isNotEmpty()) {
                Text("Rutas detectadas:\n" + result.detectedPaths.joinToString("\n"))
            }
            // Build.TAGS may be null, and then the text "null" is shown.
            Text("Build tags: ${result.buildTags ?: "null"}")
            Text("Build type: ${result.buildType}")
            Text("Dispositivo: ${result.deviceInfo}")
            // Writing to result replaces the state, which recomposes every line above with the new
            // values.
            Button(
                onClick = { result = RootDetector.checkRootDetailed() },
                content = MainActivityComposables.recheckButtonContent
            )
        }
    }
}
