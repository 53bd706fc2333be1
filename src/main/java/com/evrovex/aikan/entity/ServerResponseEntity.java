package com.evrovex.aikan.entity;

import java.util.List;

/**
 * 返回的基本信息
 */

public class ServerResponseEntity {

    public String reCode; // 返回code
    public String reMsg; // 如果失败则返回错误原因
    /**
     * Elements are untyped, so each one needs a cast to its expected type.
     */
    public List<?> data; //返回的数据列表，可能为空。
    public int total; // 结果总条数
}
