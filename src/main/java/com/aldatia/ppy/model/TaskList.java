/*
 * Groups Tasks under one tasktype and name through public fields.
 */
package com.aldatia.ppy.model;

import java.util.List;

public class TaskList {
    public int tasktype;
    public String name;
    public List<Task> list;
}
