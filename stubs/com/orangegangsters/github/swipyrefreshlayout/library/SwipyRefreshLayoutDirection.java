// Stand-in for the SwipyRefreshLayout library's direction: the edge a pull started from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM
}
