/*
 * Intercepts each call made on a model proxy and keeps the model object and its widgets in step.
 * Non-setter calls pass straight to data. A setter whose argument differs from the current getter
 * value is applied to data; when the property matches a widget, the value is also written to that
 * widget, found by view-model field name or, for list rows, by resource id. As the ChangeVo of the
 * watchers and selection listeners, it also turns widget events into Invoke.SetModel calls keyed
 * by the widget's id name. invoke is synchronized, so calls on one handler run one at a time.
 */
package com.zalberex.wrapper.binding;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.widget.listview.FindView;
import com.zalberex.wrapper.widget.spinner.MSpinner;
import com.zalberex.wrapper.widget.spinner.SpinnerVo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 解析反射代理
 */
public class ProxyInvocation<T, V> implements InvocationHandler, MTextWatcher.ChangeVo {
    /**
     * Invocation handler behind the model proxy. data receives every call. resIds is set only by the
     * list constructor and selects the id-based branch. inflateView, when given, is the root for
     * widget lookups.
     */
    private T data;
    private V viewModel;
    private View inflateView;
    private int[] resIds;

    /**
     * Both resIds and inflateView stay null, so widgets are found through viewModel by field name.
     */
    public ProxyInvocation(T data, V viewModel) {
        this.data = data;
        this.viewModel = viewModel;
    }

    /**
     * 处理listview内的代码
     */
    public ProxyInvocation(T data, V viewModel, int[] resIds) {
        this.data = data;
        this.viewModel = viewModel;
        this.resIds = resIds;
    }

    public ProxyInvocation(T data, V viewModel, View inflateView) {
        this.data = data;
        this.viewModel = viewModel;
        this.inflateView = inflateView;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A name starting with "set" is a setter. Its prefix is replaced to find the getter, e.g.
        // setUserName becomes getUserName. If no such getter exists, invoke throws.
        if (method.getName().startsWith("set")) {
            //判断值是否有所改变
            Object obj = data.getClass().getMethod(method.getName().replaceFirst("set", "get")).invoke(data);
            // Setting the value the getter already returns does nothing. This ends the round trip
            // when a widget update fires a listener that writes the same value back. null is a
            // value too.
            if (!Objects.equals(args[0], obj)) {
                // For example setUserName gives UserName; the case-insensitive match below then
                // finds a field named userName.
                String propertyName = method.getName().substring(3);
                // A null resIds means one of the two non-list constructors was used, so widgets
                // are matched by view-model field names.
                if (resIds == null) {
                    Field[] fields = viewModel.getClass().getDeclaredFields();
                    Field[] modelFields = data.getClass().getDeclaredFields();
                    // unboundFields gets the model fields whose exact name no view-model field
                    // shares; this test is case-sensitive, unlike the matches that follow.
                    List<Field> unboundFields = new ArrayList<>();

                    //按model类的属性去循环
                    for (Field modelField : modelFields) {
                        boolean hasWidget = false;
                        //判断是否存在于view的投影值中
                        for (Field field : fields) {
                            if (modelField.getName().equals(field.getName())) {
                                hasWidget = true;
                                break;
                            }
                        }
                        if (!hasWidget) unboundFields.add(modelField);
                    }
                    boolean handled = false;
                    // A property without a widget is only stored in data; no view is touched.
                    for (Field field : unboundFields) {
                        if (equals(field.getName(), propertyName)) {
                            //判断是否有此方法名
                            try {
                                // The called setter itself, whatever its parameter type. An error
                                // is printed, and the call still counts as handled.
                                method.invoke(data, args);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handled = true;
                            break;
                        }
                    }
                    //设置值无法设置的情况直接用view投影值设置
                    if (!handled) {
                        // Each view-model field whose name matches ignoring case runs the setter,
                        // then refreshes that field's widget.
                        for (Field field : fields) {
                            if (equals(field.getName(), propertyName)) {
                                method.invoke(data, args);

                                // Any TextView subtype has its text compared and replaced; an
                                // MSpinner gets the value's string as its lookup key.
                                if (EditText.class.isAssignableFrom(field.getType())
                                        || TextView.class.isAssignableFrom(field.getType())
                                        ) {

                                    Method getTextMethod = null;
                                    Method setTextMethod = null;
                                    Object currentText = null;
                                    View mView = null;

                                    //同步item投射与set值
                                    mView = AppApplication.findViewById(inflateView == null ? viewModel : inflateView, field.getName());

                                    // getText and setText are found on the field's declared type;
                                    // a null parameter list selects the no-argument getText.
                                    getTextMethod = field.getType().getMethod("getText", null);
                                    currentText = getTextMethod.invoke(mView, null);
                                    // The value is shown as text, null as none. Skipping setText
                                    // when the text already matches avoids firing the text watcher
                                    // again.
                                    String text = Objects.toString(args[0], "");
                                    if (!currentText.toString().equals(text)) {
                                        setTextMethod = field.getType().getMethod("setText", CharSequence.class);
                                        setTextMethod.invoke(mView, text);
                                    }

                                } else if (MSpinner.class.isAssignableFrom(field.getType())) {
                                    //同步item投射与set值
                                    MSpinner spinner = (MSpinner) (inflateView == null ? AppApplication.findViewById(viewModel, field.getName()) :
                                            AppApplication.findViewById(inflateView, field.getName()));


                                    spinner.setLookForKey(args[0].toString());
                                }

                            }
                        }
                    }
                } else {
                    // List items have no view-model fields, so widget names come from the entry
                    // names of the ids in resIds.
                    Field[] modelFields = data.getClass().getDeclaredFields();
                    List<Field> unboundFields = new ArrayList<>();

                    //按model类的属性去循环
                    for (Field modelField : modelFields) {
                        boolean hasWidget = false;
                        //判断是否存在于view的投影值中
                        for (int i : resIds) {
                            // getResourceName returns package:type/entry, e.g. pkg:id/userName, so
                            // the text after the slash, userName, is compared with the field name.
                            String resourceName = AppApplication.getActivity().getResources().getResourceName(i);
                            String entryName = resourceName.substring(resourceName.indexOf("/") + 1, resourceName.length());
                            if (modelField.getName().equals(entryName)) {
                                hasWidget = true;
                                break;
                            }
                        }
                        if (!hasWidget) unboundFields.add(modelField);
                    }
                    boolean handled = false;
                    for (Field field : unboundFields) {
                        if (equals(field.getName(), propertyName)) {
                            //判断是否有此方法名
                            try {
                                method.invoke(data, args);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handled = true;
                            break;
                        }
                    }
                    //设置值无法设置的情况直接用view投影值设置
                    if (!handled) {
                        // obj is reused for the result: the value of the last matching setter
                        // call, or null when no id matches. Only this path returns anything but
                        // null for a changed setter.
                        obj = null;
                        for (int i : resIds) {
                            String resourceName = AppApplication.getActivity().getResources().getResourceName(i);
                            String entryName = resourceName.substring(resourceName.indexOf("/") + 1, resourceName.length());
                            if (equals(entryName, propertyName)) {
                                obj = method.invoke(data, args);

                                // The widget comes from the row holder by id; any TextView gets
                                // the text and an MSpinner the key.
                                View mView = ((FindView) viewModel).getItem(i);
                                if ((mView instanceof EditText
                                        || mView instanceof TextView)) {
                                    TextView textView = (TextView) mView;
                                    String text = Objects.toString(args[0], "");
                                    if (!textView.getText().toString().equals(text))
                                        textView.setText(text);
                                } else if (mView instanceof MSpinner) {
                                    ((MSpinner) mView).setLookForKey(args[0].toString());
                                }


                            }
                        }
                        return obj;
                    }

                }
            }
            return null;
        }
        // Getters and every other non-setter method are forwarded to data unchanged.
        return method.invoke(data, args);
    }

    /**
     * Case-insensitive, so UserName equals userName; both strings must be non-null.
     */
    private boolean equals(String s1, String s2) {
        return s1.toUpperCase().equals(s2.toUpperCase());
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count, TextView editText,
                              Object model) {
        // Any failure, such as a widget whose id has no resource name, is swallowed without
        // logging, and the edit does not reach SetModel.
        try {
            // The id entry name, e.g. userName from pkg:id/userName, goes through Invoke.UpperKey
            // to form the key, and the whole current text is sent, not only the changed range.
            String resName = editText.getResources().getResourceName(editText.getId());
            String name = resName.substring(resName.indexOf("/") + 1);
            name = Invoke.UpperKey(name);
            Invoke.SetModel(model, name, s.toString());
        }catch (Exception e){

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id, MSpinner spinner, Object model) {
        try {
            String resName = spinner.getResources().getResourceName(spinner.getId());
            String name = resName.substring(resName.indexOf("/") + 1);
            name = Invoke.UpperKey(name);
            // Sends the key of the selected adapter item, so the adapter's items must be
            // SpinnerVo; otherwise the cast fails and the selection is silently dropped.
            Invoke.SetModel(model, name, ((SpinnerVo) parent.getItemAtPosition(position)).getKey());
        }catch (Exception e){

        }
    }

}
