/*
 * Adds nothing to FileProvider; all behavior comes from the library class.
 */
package com.ralriren.RalriRenAndroid.utilities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
