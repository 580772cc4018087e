/*
 * Click callback for a side sliding menu, reporting the clicked item's position.
 */
package com.rallavel.interfaces;

/*
 * Description:侧边展开菜单的点击监听
 */

public interface SlidingMenuClickListener {
    void onClick(int position);
}
