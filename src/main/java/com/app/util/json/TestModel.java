/*
 * A plain data holder with a name, an int sex and a TestA. newInstance first asks the shared
 * ObjectPool for a TestModel and builds a new one only when the pool returns null. finalize clears
 * the fields and hands the object back to that pool.
 */
package com.app.util.json;

import com.app.util.pool.ObjectPool;

public class TestModel {
    private String name;
    private int sex;
    private TestA testA;

    public static synchronized TestModel newInstance(){
        // The cast assumes the pool returns only TestModel objects for this class key. The
        // synchronized static method serialises all callers on the class.
        TestModel profileBean = (TestModel) ObjectPool.instance().acquire(TestModel.class);
        if (null == profileBean){
            return new TestModel();
        }
        return profileBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public TestA getTestA() {
        return testA;
    }

    public void setTestA(TestA testA) {
        this.testA = testA;
    }

    @Override
    protected void finalize() throws Throwable {
        // The fields are cleared before release, so an object later taken from the pool starts
        // with empty values.
        this.name = null;
        this.sex = 0;
        this.testA = null;
        ObjectPool.instance().release(this);
    }
}
