/*
 * Connects a view model's widgets to a model object in both directions. BindingHandle wraps the
 * object from Invoke.genObjImpl in a ProxyInvocation and exposes it as a dynamic proxy of the
 * given interface. It then attaches an MTextWatcher to each text field and an MItemSelected to
 * each MSpinner, so widget edits reach the handler, while setter calls on the proxy push values
 * back to the widgets. setListViewModel does the same for one list row, found by view ids, and
 * swaps the proxy into the list. getModel and getView return whatever the most recent binding call
 * stored.
 */
package com.zalberex.wrapper.binding;

import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.util.Category;
import com.zalberex.wrapper.widget.listview.FindView;
import com.zalberex.wrapper.widget.spinner.MSpinner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public class DataBinding {
    /**
     * Set by every binding call, so one DataBinding keeps only the latest binding; null until the
     * first call.
     */
    private Object model;
    private Object viewModel;

    public <VT, MT> DataBinding setViewModel(VT viewModel, Class ModelInterface) {
        return BindingHandle(viewModel, null, ModelInterface);
    }

    /**
     * With view given, widgets are looked up under view instead of the view model, and the proxy
     * keeps view as its lookup root for later setter calls.
     */
    public <VT, MT> DataBinding setViewModel(VT viewModel, View view, Class ModelInterface){
        return BindingHandle(viewModel,view,ModelInterface);
    }

    /**
     * Binding Handle is a method to set viemModel
     *
     * @param viewModel      the model corresponding to view
     * @param ModelInterface it is a interface
     */
    private <VT, MT> DataBinding BindingHandle(VT viewModel, View view, Class ModelInterface) {
        try {
            ProxyInvocation proxy = null;
            if (view == null) {
                proxy = new ProxyInvocation<Object, VT>(Invoke.genObjImpl(ModelInterface), viewModel);
            }else {
                proxy = new ProxyInvocation<Object, VT>(Invoke.genObjImpl(ModelInterface), viewModel,view);
            }
            // Proxy.newProxyInstance accepts only interfaces, so passing a class throws here and
            // the method returns null. Every call on model, getters included, goes through
            // proxy.invoke.
            model = Proxy.newProxyInstance(ModelInterface.getClassLoader(), new Class[]{ModelInterface}, proxy);
            this.viewModel = viewModel;

            Field[] fields = Category.getFields(viewModel);
            // A field is handled by its declared type. Any TextView subtype except Button gets a
            // text watcher, an MSpinner gets a selection listener, and other fields are ignored.
            // EditText already extends TextView, and Button is excluded because it extends
            // TextView too.
            for (Field field : fields) {
                //把投影值设置给Model
                if ((EditText.class.isAssignableFrom(field.getType())
                        || TextView.class.isAssignableFrom(field.getType())
                ) && (!Button.class.isAssignableFrom(field.getType()))) {
                    try {
                        // Built and attached reflectively inside its own try, so a failed lookup
                        // or missing listener method only prints a trace and skips this field; the
                        // remaining fields still bind.
                        Constructor textWatcherConstruct = MTextWatcher.class.getConstructor(TextView.class, Object.class, ProxyInvocation.class);
                        MTextWatcher mTextWatcher = null;
                        Method addMethod = null;
                        if (view == null) {
                            mTextWatcher = ((MTextWatcher) textWatcherConstruct.newInstance(
                                    AppApplication.findViewById(viewModel, field.getName()), model, proxy));
                            addMethod = field.getType().getMethod("addTextChangedListener", TextWatcher.class);
                            addMethod.invoke(AppApplication.findViewById(viewModel, field.getName()), mTextWatcher);
                        }else {
                            mTextWatcher = ((MTextWatcher)textWatcherConstruct.newInstance(AppApplication.findViewById(view,field.getName()),model,proxy));
                            addMethod = field.getType().getMethod("addTextChangedListener",TextWatcher.class);
                            addMethod.invoke(AppApplication.findViewById(view,field.getName()),mTextWatcher);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (MSpinner.class.isAssignableFrom(field.getType())){
                    try {
                        Constructor mItemSelectedConstruct = MItemSelected.class.getConstructor(MSpinner.class,Object.class,ProxyInvocation.class);
                        MItemSelected mItemSelected = null;
                        Method addMethod = null;
                        MSpinner spinnerView = null;
                        if (view == null) {
                            spinnerView = (MSpinner)AppApplication.findViewById(viewModel,field.getName());
                        }else {
                            spinnerView = (MSpinner) AppApplication.findViewById(view,field.getName());
                        }
                        mItemSelected = (MItemSelected)mItemSelectedConstruct.newInstance(spinnerView, model,proxy);

                        // getMethod needs the exact parameter type, so the spinner must declare
                        // setItemSelectedListener(MItemSelected); otherwise this field is skipped.
                        addMethod = field.getType().getMethod("setItemSelectedListener",MItemSelected.class);
                        addMethod.invoke(spinnerView,mItemSelected);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure outside the per-field try blocks returns null, for example a class
            // passed as ModelInterface; callers chaining on the result must check for it.
            return null;
        }
        return this;
    }


    /**
     * Puts the proxy into the list in place of the element at position and binds each view id in
     * resIds. It then copies the old element's values into the proxy. An out-of-range position is
     * caught and returns null.
     */
    public <VT, MT, D> DataBinding setListViewModel(FindView listVo, Class ModelInterface, ArrayList<D> list, int position, int[] resIds) {
        try {
            // Passing resIds makes the handler take its id-based branch, so later setter calls
            // reach the row's widgets through listVo.getItem rather than through field names.
            ProxyInvocation proxy = new ProxyInvocation<Object, FindView>(Invoke.genObjImpl(ModelInterface), listVo, resIds);
            model = Proxy.newProxyInstance(ModelInterface.getClassLoader(), new Class[]{ModelInterface}, proxy);
            this.viewModel = listVo;

            //处理移除该索引的原数据，并把代理类加进集合内
            D value = list.get(position);
            list.remove(position);
            list.add(position, (D) model);

            View itemView = null;
            for (int i : resIds) {
                itemView = listVo.getItem(i);
                if ((itemView instanceof EditText
                        || itemView instanceof TextView) && !(itemView instanceof Button)) {

                    ((TextView) itemView).addTextChangedListener(
                            new MTextWatcher(
                                    (TextView) itemView, model, proxy
                            )
                    );
                } else if (itemView instanceof MSpinner) {
                    ((MSpinner) itemView).setItemSelectedListener(
                            new MItemSelected(
                                    (MSpinner) itemView, model, proxy
                            )
                    );
                }
            }

            // Runs after the listeners are attached. Each non-null getter value of the old element
            // goes to the matching proxy setter and so through ProxyInvocation.invoke, which also
            // writes it to a widget whose id name matches that property.
            ViewObject.voBinding(value, model);
            Log.d("ttt", "ttt");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return this;
    }


    public <MT> MT getModel() {
        // Unchecked cast: the type is inferred from the caller's assignment, and a mismatch shows
        // up there as ClassCastException.
        return (MT) model;
    }

    public <VT> VT getView() {
        return (VT) viewModel;
    }

}
