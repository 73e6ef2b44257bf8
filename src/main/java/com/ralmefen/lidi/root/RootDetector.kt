package com.ralmefen.lidi.root

import android.os.Build
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object RootDetector {
    
    private const val TAG = "RootDetector"
    
    /**
     * Data class para almacenar resultados detallados de detección de root
     */
    data class RootCheckResult(
        val isRooted: Boolean,
        val method1_SuBinaries: Boolean,
        val method2_BuildTags: Boolean,
        val method3_RootApps: Boolean,
        val method4_SuCommand: Boolean,
        val detectedPaths: List<String>,
        val buildTags: String?,
        val buildType: String,
        val deviceInfo: String
    )
    
    /**
     * Método 1: Verifica si existen binarios SU en rutas comunes.
     * El binario "su" es el que concede permisos de superusuario en dispositivos rooteados.
     */
    private fun checkRootMethod1(): Pair<Boolean, List<String>> {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        
        val detectedPaths = mutableListOf<String>()
        for (path in paths) {
            // If a check throws, for example a SecurityException, the path is treated as not found
            // rather than failing the scan.
            try {
                if (File(path).exists()) {
                    detectedPaths.add(path)
                    Log.d(TAG, "Root detectado: archivo SU encontrado en $path")
                }
            } catch (e: Exception) {
                // Ignorar errores de permiso
            }
        }
        
        return Pair(detectedPaths.isNotEmpty(), detectedPaths)
    }
    
    /**
     * Método 2: Revisa las etiquetas de construcción del dispositivo.
     * Buscaremos "test-keys", que suele indicar una ROM personalizada.
     */
    private fun checkRootMethod2(): Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS can be null, and null counts as not test-keys.
        val isTestKeys = buildTags != null && buildTags.contains("test-keys")
        if (isTestKeys) {
            Log.d(TAG, "Root detectado: build tags contiene 'test-keys'")
        }
        return isTestKeys
    }
    
    /**
     * Método 3: Revisa si existen aplicaciones comunes de root instaladas.
     */
    private fun checkRootMethod3(): Pair<Boolean, List<String>> {
        val rootApps = arrayOf(
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/system/app/Magisk.apk",
            "/data/app/eu.chainfire.supersu",
            "/data/app/com.noshufou.android.su",
            "/data/app/com.koushikdutta.superuser",
            "/data/app/com.thirdparty.superuser",
            "/data/app/com.topjohnwu.magisk"
        )
        
        val detectedApps = mutableListOf<String>()
        for (app in rootApps) {
            try {
                if (File(app).exists()) {
                    detectedApps.add(app)
                    Log.d(TAG, "Root detectado: app de root encontrada en $app")
                }
            } catch (e: Exception) {
                // Ignorar errores de permiso
            }
        }
        
        return Pair(detectedApps.isNotEmpty(), detectedApps)
    }
    
    /**
     * Método 4: Método adicional - verifica si "which" encuentra el comando "su".
     */
    private fun checkRootMethod4(): Boolean {
        var process: Process? = null
        return try {
            // If "which" does not exist at this absolute path, exec throws and the check returns
            // false.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            // Only the first output line is read. Any output at all counts as "su" being found.
            val result = BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
            if (result) {
                Log.d(TAG, "Root detectado: comando 'su' ejecutable")
            }
            result
        } catch (e: Exception) {
            false
        } finally {
            // Runs even if reading fails, so the child process is always ended.
            process?.destroy()
        }
    }
    
    /**
     * Verifica todos los métodos de detección de root y devuelve un resultado detallado
     */
    fun checkRootDetailed(): RootCheckResult {
        val (method1, paths1) = checkRootMethod1()
        val method2 = checkRootMethod2()
        val (method3, paths3) = checkRootMethod3()
        val method4 = checkRootMethod4()
        
        // "/system/app/Superuser.apk" is in both lists, so a match on it shows up twice here.
        val allPaths = paths1 + paths3
        // A single positive method is enough to report the device as rooted.
        val isRooted = method1 || method2 || method3 || method4
        
        return RootCheckResult(
            isRooted = isRooted,
            method1_SuBinaries = method1,
            method2_BuildTags = method2,
            method3_RootApps = method3,
            method4_SuCommand = method4,
            detectedPaths = allPaths,
            buildTags = Build.TAGS,
            buildType = Build.TYPE,
            deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"
        )
    }
}
