package it.dorviza.fragment;

/**
 * The "In primo piano" tab of the home: the featured items of its block (Constant.KEY_CONTENT),
 * shown like the other card blocks.
 */
public class InPrimoPianoFragment extends GridViewChannelLanciListFragment {
}
