package fr.raltador.commons.mvc.model.wrapperservice;

import android.content.Context;

/**
 * Base for services that read the device's data through a context.
 */
public abstract class AbstractWrapperService {

    private final Context context;

    public AbstractWrapperService(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }
}
