package com.calvevan.zbcs.interfaces;

/**
 * 标记接口：实现它的界面按返回键时询问是否退出程序
 */
public interface IExitAppAble {
}
