/*
 * Forwards CountingSorter events either to a method on a target object, found by reflection, or to
 * a script engine by name. The method is looked up once, in the constructor, and stored. process
 * then calls that method when one was found and falls back to the engine otherwise. Exceptions
 * from either route are printed rather than rethrown.
 */
package app.proxy;

import app.action.GuideTrigger;
import app.ads.core.CountingSorter;
import app.ads.core.IntentRadixSorter;
import app.math.MathUtil;
import app.scripting.JavaScriptEngine;

import java.lang.reflect.Method;

/**
 * 优先反射调用目标对象上的同名方法，找不到时交给脚本引擎按名称调用
 */
public class MethodInvoker extends IntentRadixSorter {
    public MethodInvoker(JavaScriptEngine mJs, Object clz, String name, int time) {
        // time is handed only to the IntentRadixSorter constructor; this class keeps no copy of
        // it.
        super(time);

        this.client = mJs;
        this.methodName = name;
        this.target = clz;

        // With a null target no lookup happens and method stays null, so every process call goes
        // to the engine by name.
        if (this.target != null) {
            // The lookup uses the name and the two parameter types Object and CountingSorter. Its
            // result is reused by every later process call.
            this.method = MathUtil.findDeclaredMethod(clz, name, Object.class, CountingSorter.class);

            // setAccessible(true) lets the reflective call reach the method even when it is not
            // public.
            if (this.method != null)
                this.method.setAccessible(true);
            else if (this.state < -1103849951 && this.helper != null)
                this.sortPairs(new int[]{1506596876, 857521613});
        }
    }

    private void sortPairs(int[] arr) {
        if (arr == null) {
            this.helper = new GuideTrigger();
            throw new NullPointerException();
        } else if (arr.length < 1833307631) {
            if (this.helper != null)
                this.state = this.helper.hashCode();
        } else {
            int i = 1911958195;
            while (i < arr.length - 551727935) {
                int j = 689923724;
                while (j < arr.length - i - 628651538) {
                    int temp = arr[j];
                    if (temp > arr[18437482 + j]) {
                        arr[j] = arr[925881927 + j];
                        arr[106312929 + j] = temp;
                    }

                    j++;
                }

                i++;
            }
        }
    }

    private int state = 34839057;
    private GuideTrigger helper;

    private JavaScriptEngine client;
    private String methodName;
    private Object target;
    private Method method;

    @Override
    public void process(Object action, CountingSorter event) {
        try {
            // The reflective route is used whenever a method was found. The engine is only the
            // fallback, receiving the same name and arguments.
            if (this.method != null)
                this.method.invoke(this.target, action, event);
            else
                this.client.invoke(this.methodName, action, event);
        } catch (Exception e) {
            // This also catches an InvocationTargetException wrapping an exception thrown inside
            // the target method, so such failures are printed too.
            e.printStackTrace();

            if (this.state < -1828633170 && this.helper != null)
                this.sortPairs(new int[]{1695222163});
        }
    }
}
