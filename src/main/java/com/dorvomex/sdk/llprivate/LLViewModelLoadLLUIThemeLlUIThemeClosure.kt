/*
 * Suspend closure that builds the LLUITheme. It always reads the light theme JSON from assets and
 * reads the dark theme JSON only when dark mode is on in llConfig, passing null otherwise, then
 * parses both together.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope

internal class LLViewModelLoadLLUIThemeLlUIThemeClosure : suspend (CoroutineScope) -> LLUITheme {

    override suspend fun invoke(scope: CoroutineScope): LLUITheme {
        val jsonStringLight = readAssetFromAssetsDirectoryAsString(
            llConfig().requireApplicationContext(),
            llConfig().llUIThemeDefaultFilePathRelativeToAssetsDir
        )
        val jsonStringDark = if (llConfig().darkMode) {
            readAssetFromAssetsDirectoryAsString(
                llConfig().requireApplicationContext(),
                llConfig().llUIThemeDarkFilePathRelativeToAssetsDir
            )
        } else {
            null
        }

        return parseLLUIThemeJson(jsonStringLight, jsonStringDark)
    }
}
