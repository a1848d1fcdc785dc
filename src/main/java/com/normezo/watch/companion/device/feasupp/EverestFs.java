package com.normezo.watch.companion.device.feasupp;

/**
 * The features of the Everest models (A1609, A1619). They follow the same rule as the HuangHe
 * models: each feature is supported when the watch lists it in its feature config.
 */
public class EverestFs extends HuangHeFs {
}
