package it.dorviza.fragment;

public class InPrimoPianoFragment {
}
