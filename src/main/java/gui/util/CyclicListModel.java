/*
 * Spinner list model whose next and previous values wrap around the ends of the list.
 */
package gui.util;

import java.util.List;

import javax.swing.SpinnerListModel;

/**
 * Cycles between the first and last element of a list.
 * Can be used with spinners.
 */
public class CyclicListModel extends SpinnerListModel {

    public CyclicListModel(List list) {
        super(list);
    }

    public CyclicListModel(Object[] nodeLabels) {
        super(nodeLabels);
    }
    
    @Override
    public Object getNextValue() {
        List list = getList();
        int index = list.indexOf(getValue());
        // With list [a, b, c]: from c, index 2 reaches size - 1, giving a; a current value not in
        // the list gives index -1, so next yields a and previous yields c.
        Object nextValue = index >= list.size() - 1 ? list.get(0) : list.get(index + 1);
        
        return nextValue;
    }

    @Override
    public Object getPreviousValue() {
        List list = getList();
        int index = list.indexOf(getValue());
        Object previousValue = index <= 0 ? list.get(list.size() - 1) : list.get(index - 1);
        
        return previousValue;
    }

}
