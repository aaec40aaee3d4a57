package com.calvevan.zbcs.bean.enums;

/**
 * 底部按钮的枚举类型
 *
 */
public class BarControlerEnum {
}
