/*
 * Creates presenters for a view by reflection and remembers them per view so they can be unbound
 * later. register scans the fields declared by the view's own class, builds a presenter for each
 * field marked with Prestener, passing the view to its constructor, and stores it in that field.
 * unRegister calls unBind on the stored presenter and forgets it. An annotated field stays null
 * until register has run for its view.
 */
package com.dorvovik.wallpageproject.Presenter;

import com.dorvovik.wallpageproject.base.BasePresenter;
import com.dorvovik.wallpageproject.base.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Binds presenters to views by reflection: every field annotated with Prestener gets a new presenter instance.
 */
public class PresenterManager {

    private static PresenterManager mSingleton;

    public static PresenterManager getSingleton() {
        if (mSingleton == null) {
            synchronized (ActivityManager2.class) {
                if (mSingleton == null) {
                    mSingleton = new PresenterManager();
                }
            }
        }
        return mSingleton;
    }


    /**
     * Holds one presenter per view: with several annotated fields each put replaces the previous
     * one, so only the last presenter built is kept and later unbound.
     */
    private HashMap<IBaseView, BasePresenter> presenters = new HashMap<>();

    public void register(IBaseView view) {
        // getDeclaredFields skips inherited fields, so annotated fields in a superclass of the
        // view are not filled.
        Field[] fields = view.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            Prestener prestener = f.getAnnotation(Prestener.class);

            if (null != prestener) {
                Class classz = f.getType();
                try {
                    // The field's type needs a public constructor taking IBaseView and must be a
                    // BasePresenter; otherwise the exception is printed, the field stays unset and
                    // the loop goes on.
                    Constructor constructor =  classz.getConstructor(IBaseView.class);
                    BasePresenter presenter = (BasePresenter) constructor.newInstance(view);
                    // Allows private presenter fields to be written.
                    f.setAccessible(true);
                    f.set(view, presenter);
                    presenters.put(view, presenter);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    public void unRegister(IBaseView view) {
        BasePresenter presenter = presenters.get(view);
        // A view that was never registered, or was already removed, has no entry and is skipped.
        if (null != presenter) {
            presenter.unBind();
            presenters.remove(view);
        }
    }


}
