/*
 * Server-side dispatcher that builds a map of components from a list of class names at
 * construction, creating each one by reflection. Incoming commands and byte data are routed by
 * target name to the matching component's handleCmd or handleData. A target with no component is
 * logged and dropped. setSender passes one ProxyDataSender to every component present at that
 * moment, and unregisterComponent removes entries afterwards. The map key, the class name and each
 * component's own name are the same string, so a target must be the component's fully qualified
 * class name.
 */
package com.normezo.watch.componentlinker.service;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * implement of CmdDataReceiver, receive cmd from proxy clinet, dispatch the cmd to particular component.
 * every component should extends BaseComponent
 */
public class ComponentLinkerNative implements CmdDataReceiver {
    private static final String TAG = "ComponentLinkerNative";

    private Context mContext;
    /**
     * Holds only successfully created components; a name repeated in the array is created again
     * and replaces the earlier instance under the same key.
     */
    private Map<String, BaseComponent> mComponentsList = new HashMap<String, BaseComponent>();

    private String[] mComponentListString;

    public ComponentLinkerNative(Context cxt, String[] componentListString) {
        Log.d(TAG, "ComponentLinkerNative constructor");
        mContext = cxt;
        mComponentListString = componentListString;
        initialComponentsList();
    }

    private void initialComponentsList() {

        // A null list leaves the map empty, so every later dispatch logs a missing target.
        if (mComponentListString != null) {
            BaseComponent component;
            for (String componentName : mComponentListString) {
                component = newInstanceOfComponents(componentName);
                // Names that fail to load are skipped, so the map can hold fewer entries than the
                // array, e.g. three names with one unloadable class give two components.
                if (component == null) {
                    Log.w(TAG, "not find component:" + componentName);
                } else {
                    mComponentsList.put(componentName, component);
                    Log.d(TAG, "component <<<" + componentName + ">>> is found.");
                }
            }
        } else {
            Log.w(TAG, "null component list !");
        }
        Log.d(TAG, "initial components finish , " + mComponentsList.size() + " components are initialed.");
    }

    /**
     * The class needs BaseComponent's constructor form (String, Context); it gets the class name
     * and this linker's Context. A class that is not a BaseComponent throws ClassCastException,
     * and that exception is not caught here.
     */
    private BaseComponent newInstanceOfComponents(String componentClassName) {
        try {
            // Class.forName resolves the string as given, so it must be a fully qualified class
            // name.
            Class<?> cmp = Class.forName(componentClassName);
            Constructor<?> ctor = cmp.getDeclaredConstructor(String.class, Context.class);
            BaseComponent baseComponent = (BaseComponent) ctor.newInstance(componentClassName, mContext);
            return baseComponent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void dumpHandlerList(PrintWriter writer) {
        // HashMap keys come back in no defined order, so the dump order is not the registration
        // order.
        Set<String> targetCmdList = mComponentsList.keySet();
        if (targetCmdList.isEmpty()) {
            writer.println("    ----    empty cmd handler list.    ----");
            return;
        }
        writer.println("  Registered Component:");
        for (String target : targetCmdList) {
            writer.println("    ---- " + target);
        }
    }

    @Override
    public void onCmdDataReceive(String target, String cmd) {
        // Lookup needs the exact key string, with no partial or case-insensitive match.
        BaseComponent component = mComponentsList.get(target);
        if (component != null) {
            component.handleCmd(cmd);
        } else {
            Log.w(TAG, "can't find target component:" + target + " for cmd:" + cmd);
        }
    }

    @Override
    public void onCmdDataReceive(String target, byte[] data) {
        BaseComponent component = mComponentsList.get(target);
        if (component != null) {
            component.handleData(data);
        } else {
            Log.w(TAG, "can't find target component:" + target + " for data");
        }
    }

    @Override
    public void setSender(ProxyDataSender sender) {
        // This class does not keep the sender, so only the components in the map at call time
        // receive it.
        if (mComponentsList.size() == 0) {
            return;
        }
        Set<String> componentSet = mComponentsList.keySet();
        BaseComponent component;
        for (String componentName : componentSet) {
            component = mComponentsList.get(componentName);
            if (component != null) {
                component.setSender(sender);
                Log.d(TAG, "componet:" + componentName + " has sender set~");
            }
        }
    }

    public void unregisterComponent(String componentName) {
        if (!mComponentsList.containsKey(componentName)) {
            Log.w(TAG, "no component registered of target name:" + componentName + "  do nothing.");
            return;
        }
        // Removal only drops the map entry; the removed component keeps its sender, and later
        // messages for its name are logged as having no target.
        mComponentsList.remove(componentName);
        Log.d(TAG, "unregister " + componentName);
    }
}
