package com.talvetor.model;

/** Type of the adapter's unused denomination list; nothing reads it. */
public class DemominationData {
}
