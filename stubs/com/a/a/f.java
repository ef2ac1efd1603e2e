// Stand-in for the pinned-section list adapter interface (obfuscated com.a.a.f,
// PinnedSectionListView's isItemViewTypePinned).
package com.a.a;

public interface f {

    boolean a(int viewType);
}
