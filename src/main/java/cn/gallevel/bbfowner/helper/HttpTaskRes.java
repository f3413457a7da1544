/*
 * Carries a parsed answer; the callers here loop over records or null-check record.
 */
package cn.gallevel.bbfowner.helper;

import java.util.List;

/**
 * 接口应答：records 为全部记录，record 为第一条
 */
public class HttpTaskRes<T> {
    public T record;
    public List<T> records;
}
