/*
 * Declares an empty view contract for the title bar.
 */
package com.bokecc.dwlivedemo_new.base.contract;

/**
 * Function: 标题栏view接口
 */
public interface TitleContract {

	interface View{

	}
}
