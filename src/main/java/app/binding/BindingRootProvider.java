/*
 * Lets a type expose the non-null root View of its hierarchy.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 提供根 View。
 */
public interface BindingRootProvider {
    @NonNull
    View getRoot();
}
