package com.aldatia.ppy.model;

/**
 * Generic envelope {"code","msg","obj"}; the type of obj comes from the service method's return
 * type, e.g. {@code Resonse<User>} or {@code Resonse<List<Task>>}. obj is null when the reply has
 * none.
 */
public class Resonse<T> extends BaseModel {

    private T obj;

    public Resonse() {
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
