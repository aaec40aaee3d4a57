package com.calvevan.supermarket.myinfo.DataObject;

import com.calvevan.supermarket.global.obj.ResultObject;

/**
 * 消费记录查询条件(cardConsumeForm)，只作为 ConsumeContainer 的字段存放，不被读取
 */
public class CardConsumeForm extends ResultObject
{
}
