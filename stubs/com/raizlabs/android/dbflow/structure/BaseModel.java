// Stand-in for DBFlow 4's BaseModel (own small replacement): a model that saves, loads and deletes itself through its adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    public BaseModel() {
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> modelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the stored row, or inserts the model when it has none. */
    public boolean save() {
        return modelAdapter().save(this);
    }

    public boolean insert() {
        return modelAdapter().insert(this);
    }

    public boolean update() {
        return modelAdapter().update(this);
    }

    public boolean delete() {
        return modelAdapter().delete(this);
    }

    public boolean exists() {
        return modelAdapter().exists(this);
    }

    public void load() {
        modelAdapter().load(this);
    }
}
