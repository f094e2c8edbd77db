package models;

/**
 * An item the barrage shows; its type picks the view it is shown in.
 */
public interface BarrageItem {
    int getType();
}
