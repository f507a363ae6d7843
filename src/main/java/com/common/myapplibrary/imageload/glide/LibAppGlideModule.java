/*
 * Registers the library's Glide module for Glide's annotation processor. Returning false skips
 * scanning the manifest for Glide modules.
 */
package com.common.myapplibrary.imageload.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的AppGlideModule，Glide注解处理器据此在本包生成GlideApp
 */
@GlideModule
public final class LibAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
