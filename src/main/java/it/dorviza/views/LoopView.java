package it.dorviza.views;

public class LoopView {

    public interface LoopScrollListener {
    }
}
