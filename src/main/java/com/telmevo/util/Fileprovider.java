package com.telmevo.util;

import androidx.core.content.FileProvider;

/**
 * FileProvider
 */
public class Fileprovider extends FileProvider {
}
