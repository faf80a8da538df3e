/*
 * Searches a root view's children by id and returns the first match cast to the caller's type, or
 * null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 在根 View 中帮助 findViewById 的工具类。
 */
public class ViewFinder {
    /**
     * 在 root 的各个子 View 中查找 id；root 不是 ViewGroup 或找不到时返回 null。
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends View> T findChildViewByIdDeep(View root, @IdRes int id) {
        // A plain View has no children, so there is nothing to search.
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup vg = (ViewGroup) root;
        final int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = vg.getChildAt(i);
            // findViewById matches the child itself or any descendant, so the root itself is never
            // matched; children are tried in index order and the first hit wins.
            View result = child.findViewById(id);
            if (result != null) {
                // Unchecked cast: a wrong T fails with ClassCastException at the caller's
                // assignment, not here.
                return (T) result;
            }
        }
        return null;
    }
}
