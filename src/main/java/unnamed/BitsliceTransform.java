/*
 * Applies one fixed Boolean circuit to the slice fields of a shared CipherState and rewrites them
 * in place. Every step combines two fields with XOR, AND, OR or AND-NOT and stores the result in a
 * field. Bit i of any result therefore depends only on bit i of its operands, and each bit
 * position is handled independently, with no shifts or carries. Many fields act first as inputs
 * and then as scratch space. Others receive a value XORed into what they already hold and are read
 * by later steps. Because of that reuse the statements must run exactly in the written order, and
 * each call starts from whatever earlier code left in the state.
 */
package unnamed;

/**
 * Each instance stays bound to the one CipherState given to its constructor, because the field is
 * private and assigned nowhere else. Every call to transform mutates that same object, so
 * instances built on one state also share every change made to it.
 */
final class BitsliceTransform implements BlockTransform {
    private CipherState state;

    /**
     * Keeps the caller's reference rather than a copy, so changes made by transform are visible
     * through the caller's reference as well. A null argument is accepted here and fails only
     * later, with a NullPointerException, at the first field read in transform.
     */
    BitsliceTransform(CipherState state) {
        this.state = state;
    }

	/**
	 * Runs the whole circuit once over the state fields, with no branches or loops, so every call
	 * performs the same sequence of operations whatever the data. The code alternates between
	 * building temporaries from a few fields and folding a finished temporary into a field with
	 * XOR (slice148 first, slice45 among the last). The freshly updated field then feeds the next
	 * group of steps. Nothing else may write the state while these steps run, because fields hold
	 * half-finished temporaries between them.
	 */
	@Override
	public final void transform(byte[] plaintext, byte[] ciphertext) {
	    // slice160 becomes the XOR of its old value with slice120 and slice25. For example, an old
	    // value of 1010 with slice120 at 1100 gives 0110, and with slice25 at 0011 the result is
	    // 0101. The line after folds this into slice148.
	    state.slice160 = state.slice120 ^ state.slice160;
	    state.slice160 = state.slice160 ^ state.slice25;
	    state.slice148 = state.slice160 ^ state.slice148;
	    // slice121 is rebuilt from slice25 and the current slice150 before slice150 is overwritten
	    // on the following line, so these two statements cannot move below it. The result is read
	    // again when slice73 and slice126 are formed.
	    state.slice121 = state.slice25 & state.slice121;
	    state.slice121 = state.slice150 ^ state.slice121;
	    // From here on slice150 holds slice1 XOR slice55, and slice160 holds that value XOR
	    // slice39. Both entry values are gone, so every later read of these two fields sees the
	    // scratch values.
	    state.slice150 = state.slice1 ^ state.slice55;
	    state.slice160 = state.slice150 ^ state.slice39;
	    // The OR followed by XOR with slice150 leaves slice39 AND NOT slice150. With slice39 at
	    // 1100 and slice150 at 1010, the OR is 1110, and XOR with 1010 gives 0100: exactly the
	    // positions set in slice39 and clear in slice150.
	    state.slice120 = state.slice39 | state.slice150;
	    state.slice120 = state.slice150 ^ state.slice120;
	    state.slice73 = state.slice120 ^ state.slice73;
	    // The same OR is recomputed because the previous value of slice120 was just consumed by
	    // the fold into slice73. This copy is masked by NOT slice63 and ends up in slice145.
	    state.slice120 = state.slice39 | state.slice150;
	    state.slice120 = state.slice120 & ~state.slice63;
	    state.slice120 = state.slice155 ^ state.slice120;
	    state.slice145 = state.slice120 ^ state.slice145;
	    // slice120 is used as scratch a third time. The value finished four lines below is not
	    // consumed at once; it lasts until it is XORed into slice138 in the slice60 group, so no
	    // step in between may write slice120.
	    state.slice120 = state.slice1 & ~state.slice39;
	    state.slice120 = state.slice55 ^ state.slice120;
	    state.slice120 = state.slice63 | state.slice120;
	    state.slice120 = state.slice138 ^ state.slice120;
	    state.slice120 = state.slice47 | state.slice120;
	    state.slice120 = state.slice73 ^ state.slice120;
	    // slice73 is free again because its previous value already went into slice120. It is
	    // rebuilt from slice1, slice17, slice25, slice147, slice63 and slice121 and then folded
	    // into slice99.
	    state.slice73 = state.slice1 ^ state.slice17;
	    state.slice73 = state.slice73 & state.slice25;
	    state.slice73 = state.slice147 ^ state.slice73;
	    state.slice73 = state.slice63 & ~state.slice73;
	    state.slice73 = state.slice121 ^ state.slice73;
	    state.slice99 = state.slice73 ^ state.slice99;
	    // slice26 is updated here and read back at once: the next two lines form slice26 AND NOT
	    // slice42 and slice26 OR slice42 from the new value. slice26 is also an operand in many
	    // later groups, so moving this line would change all of them.
	    state.slice26 = state.slice99 ^ state.slice26;
	    state.slice99 = state.slice26 & ~state.slice42;
	    state.slice73 = state.slice42 | state.slice26;
	    // slice147 now holds slice55 AND slice1. Several groups below read it (slice138, slice135,
	    // slice91) before it is rebuilt from slice55 AND NOT itself.
	    state.slice147 = state.slice55 & state.slice1;
	    state.slice138 = state.slice147 & state.slice63;
	    state.slice138 = state.slice141 ^ state.slice138;
	    state.slice138 = state.slice138 & ~state.slice47;
	    state.slice135 = state.slice147 ^ state.slice135;
	    state.slice70 = state.slice135 ^ state.slice70;
	    state.slice70 = state.slice47 | state.slice70;
	    state.slice135 = state.slice147 & ~state.slice39;
	    state.slice135 = state.slice150 ^ state.slice135;
	    state.slice135 = state.slice63 | state.slice135;
	    state.slice135 = state.slice160 ^ state.slice135;
	    // The chain goes into slice85 and then into slice58. Because of the OR with slice31, any
	    // position set in slice31 yields NOT slice72 at that position, whatever the first XOR
	    // produced.
	    state.slice85 = state.slice135 ^ state.slice85;
	    state.slice85 = state.slice85 | state.slice31;
	    state.slice85 = state.slice72 ^ state.slice85;
	    state.slice58 = state.slice85 ^ state.slice58;
	    // Both results are masked by NOT slice58, using the value updated just above. slice85 and
	    // slice72 are not written again until the slice4 group reads them, where slice85 joins
	    // slice132 and slice72 takes a further XOR.
	    state.slice85 = state.slice42 & ~state.slice58;
	    state.slice72 = state.slice26 & ~state.slice58;
	    // slice135 reads the entry value of slice91 before the lines after it overwrite that
	    // field.
	    state.slice135 = state.slice39 | state.slice147;
	    state.slice135 = state.slice91 ^ state.slice135;
	    // slice91 first holds slice147 AND NOT slice39 and then slice147 XOR that, which equals
	    // slice147 AND slice39. With slice147 at 1100 and slice39 at 1010, the masked value is
	    // 0100 and the XOR gives 1000. This value is read again when slice157 is built.
	    state.slice91 = state.slice147 & ~state.slice39;
	    state.slice91 = state.slice147 ^ state.slice91;
	    state.slice150 = state.slice91 & ~state.slice63;
	    state.slice150 = state.slice89 ^ state.slice150;
	    state.slice138 = state.slice150 ^ state.slice138;
	    state.slice138 = state.slice138 | state.slice31;
	    state.slice138 = state.slice120 ^ state.slice138;
	    // slice60 is updated here and then drives the dense group that follows. There it is paired
	    // with slice6, slice14 and slice38 to build many intermediate fields, such as slice120,
	    // slice150, slice141, slice111, slice108 and slice97. Most of these are finished only
	    // after slice30 is known.
	    state.slice60 = state.slice138 ^ state.slice60;
	    state.slice138 = state.slice6 & state.slice60;
	    state.slice120 = state.slice6 & ~state.slice60;
	    state.slice120 = state.slice120 & state.slice14;
	    state.slice120 = state.slice60 ^ state.slice120;
	    state.slice111 = state.slice60 ^ state.slice111;
	    state.slice150 = state.slice60 & ~state.slice38;
	    // slice89 and slice150 receive the same value, slice6 AND slice150. The first copy is
	    // needed because slice150 is then reworked with slice60 and folded into slice161, while
	    // slice89 waits to be combined with slice30.
	    state.slice89 = state.slice6 & state.slice150;
	    state.slice150 = state.slice6 & state.slice150;
	    state.slice150 = state.slice60 ^ state.slice150;
	    state.slice161 = state.slice150 ^ state.slice161;
	    state.slice150 = state.slice150 & ~state.slice14;
	    state.slice150 = state.slice60 ^ state.slice150;
	    state.slice141 = state.slice38 & ~state.slice60;
	    state.slice155 = state.slice6 & state.slice141;
	    state.slice155 = state.slice141 ^ state.slice155;
	    state.slice155 = state.slice155 & ~state.slice14;
	    state.slice141 = state.slice6 & state.slice141;
	    state.slice141 = state.slice14 & ~state.slice141;
	    state.slice141 = state.slice111 ^ state.slice141;
	    // slice111 holds three values in turn: slice38 OR slice60 here, slice38 AND slice60 a few
	    // lines later, and afterwards that value masked by NOT slice30. Each reader in between
	    // sees only the value current at that point. slice132 is formed from the first value as
	    // (slice38 OR slice60) AND NOT slice60, that is, slice38 AND NOT slice60.
	    state.slice111 = state.slice38 | state.slice60;
	    state.slice106 = state.slice6 & ~state.slice111;
	    state.slice138 = state.slice111 ^ state.slice138;
	    state.slice138 = state.slice14 & ~state.slice138;
	    state.slice132 = state.slice111 & ~state.slice60;
	    state.slice132 = state.slice6 & ~state.slice132;
	    state.slice132 = state.slice111 ^ state.slice132;
	    state.slice111 = state.slice38 & state.slice60;
	    state.slice97 = state.slice111 ^ state.slice6;
	    state.slice97 = state.slice14 | state.slice97;
	    state.slice108 = state.slice60 & ~state.slice111;
	    state.slice110 = state.slice6 & ~state.slice108;
	    state.slice66 = state.slice110 & state.slice14;
	    state.slice110 = state.slice14 | state.slice110;
	    state.slice110 = state.slice159 ^ state.slice110;
	    state.slice108 = state.slice6 & ~state.slice108;
	    state.slice108 = state.slice111 ^ state.slice108;
	    state.slice97 = state.slice108 ^ state.slice97;
	    state.slice92 = state.slice111 ^ state.slice92;
	    state.slice92 = state.slice14 & state.slice92;
	    state.slice92 = state.slice159 ^ state.slice92;
	    // The previous slice159 value has already been read by slice110 and slice92 just above.
	    // slice159 now becomes slice38 XOR slice60, is read for slice136, and is then XORed with
	    // slice6 before slice66 reads it.
	    state.slice159 = state.slice38 ^ state.slice60;
	    state.slice136 = state.slice6 & ~state.slice159;
	    state.slice136 = state.slice111 ^ state.slice136;
	    state.slice138 = state.slice136 ^ state.slice138;
	    state.slice159 = state.slice159 ^ state.slice6;
	    state.slice66 = state.slice159 ^ state.slice66;
	    // This group reuses the slice91 value (slice147 AND slice39) and ends by folding slice157
	    // into slice10. slice10 then stays unchanged until the slice2 group reads it.
	    state.slice157 = state.slice91 ^ state.slice157;
	    state.slice157 = state.slice47 | state.slice157;
	    state.slice157 = state.slice109 ^ state.slice157;
	    state.slice157 = state.slice157 & ~state.slice31;
	    state.slice157 = state.slice145 ^ state.slice157;
	    state.slice10 = state.slice157 ^ state.slice10;
	    // slice147 still holds slice55 AND slice1, so slice55 AND NOT slice147 equals slice55 AND
	    // NOT slice1. With slice55 at 1100 and slice1 at 1010, the saved AND is 1000 and the
	    // result is 0100.
	    state.slice147 = state.slice55 & ~state.slice147;
	    state.slice147 = state.slice39 | state.slice147;
	    state.slice147 = state.slice154 ^ state.slice147;
	    state.slice154 = state.slice63 & ~state.slice147;
	    state.slice154 = state.slice160 ^ state.slice154;
	    state.slice64 = state.slice154 ^ state.slice64;
	    state.slice147 = state.slice147 & ~state.slice63;
	    state.slice147 = state.slice135 ^ state.slice147;
	    state.slice70 = state.slice147 ^ state.slice70;
	    state.slice70 = state.slice70 & ~state.slice31;
	    state.slice70 = state.slice64 ^ state.slice70;
	    state.slice8 = state.slice70 ^ state.slice8;
	    // After slice8 is updated, its pairings with slice32 are stored in several copies. slice8
	    // AND NOT slice32 goes into slice70, slice160 and slice145, and slice8 AND slice32 goes
	    // into slice64, slice154 and slice157, and each copy grows separately further down.
	    // slice160 then becomes slice32 XOR (slice8 AND NOT slice32), which is slice8 OR slice32.
	    // For slice8 at 1100 and slice32 at 1010 that is 0100, then 1110.
	    state.slice70 = state.slice8 & ~state.slice32;
	    state.slice64 = state.slice8 & state.slice32;
	    state.slice147 = state.slice64 & ~state.slice24;
	    state.slice135 = state.slice64 & ~state.slice24;
	    state.slice154 = state.slice8 & state.slice32;
	    state.slice160 = state.slice8 & ~state.slice32;
	    state.slice160 = state.slice32 ^ state.slice160;
	    state.slice157 = state.slice8 & state.slice32;
	    state.slice145 = state.slice8 & ~state.slice32;
	    // slice109 is slice9 AND NOT slice1, using the entry value of slice9, which is updated
	    // only much later. The same slice109 value feeds both slice126 and slice67 before slice109
	    // is rebuilt.
	    state.slice109 = state.slice9 & ~state.slice1;
	    state.slice126 = state.slice109 ^ state.slice126;
	    state.slice126 = state.slice126 & ~state.slice63;
	    state.slice126 = state.slice121 ^ state.slice126;
	    state.slice151 = state.slice126 ^ state.slice151;
	    // slice30 is updated here. The following group stores its pairings with slice0 and slice54
	    // (AND, AND NOT, OR, XOR) in fields such as slice97, slice108, slice121, slice81, slice164
	    // and slice66. Several pairings are kept in two or more fields because each copy is
	    // changed differently later.
	    state.slice30 = state.slice151 ^ state.slice30;
	    // slice89, slice132 and slice155 each finish a value started in the slice60 group: slice30
	    // is ORed in, then a second term from that same group is XORed in.
	    state.slice89 = state.slice30 | state.slice89;
	    state.slice89 = state.slice120 ^ state.slice89;
	    state.slice132 = state.slice30 | state.slice132;
	    state.slice132 = state.slice108 ^ state.slice132;
	    state.slice155 = state.slice30 | state.slice155;
	    state.slice155 = state.slice97 ^ state.slice155;
	    state.slice143 = state.slice30 ^ state.slice143;
	    state.slice97 = state.slice0 | state.slice30;
	    // The earlier slice108 value was consumed by slice132 a few lines above, so the field can
	    // be reused. It becomes (slice0 OR slice30) AND NOT slice30, that is, slice0 AND NOT
	    // slice30. With slice0 at 1100 and slice30 at 1010, the OR is 1110 and the mask gives
	    // 0100.
	    state.slice108 = state.slice97 & ~state.slice30;
	    state.slice120 = state.slice54 & ~state.slice108;
	    state.slice120 = state.slice0 ^ state.slice120;
	    state.slice151 = state.slice54 & ~state.slice97;
	    state.slice151 = state.slice97 ^ state.slice151;
	    state.slice126 = state.slice54 & ~state.slice97;
	    state.slice121 = state.slice0 & state.slice30;
	    // slice54 AND slice121, with slice121 now equal to slice0 AND slice30, is stored three
	    // times, in slice91, slice159 and slice136. Each copy is later XORed with or masked by a
	    // different field.
	    state.slice91 = state.slice54 & state.slice121;
	    state.slice91 = state.slice0 ^ state.slice91;
	    state.slice159 = state.slice54 & state.slice121;
	    state.slice136 = state.slice54 & state.slice121;
	    state.slice136 = state.slice30 ^ state.slice136;
	    state.slice81 = state.slice0 & ~state.slice30;
	    state.slice126 = state.slice81 ^ state.slice126;
	    // slice54 AND slice81, with slice81 being slice0 AND NOT slice30, is copied into slice119,
	    // slice87, slice96 and slice163 and finally overwrites slice81 itself. Each copy is
	    // combined differently afterwards, so dropping one copy would change the field that relies
	    // on it.
	    state.slice119 = state.slice54 & state.slice81;
	    state.slice77 = state.slice81 ^ state.slice54;
	    state.slice87 = state.slice54 & state.slice81;
	    state.slice87 = state.slice30 ^ state.slice87;
	    state.slice96 = state.slice54 & state.slice81;
	    state.slice163 = state.slice54 & state.slice81;
	    state.slice163 = state.slice121 ^ state.slice163;
	    state.slice81 = state.slice54 & state.slice81;
	    state.slice111 = state.slice111 & ~state.slice30;
	    state.slice111 = state.slice106 ^ state.slice111;
	    state.slice106 = state.slice54 & state.slice30;
	    state.slice106 = state.slice121 ^ state.slice106;
	    state.slice164 = state.slice30 & ~state.slice0;
	    state.slice119 = state.slice164 ^ state.slice119;
	    state.slice164 = state.slice54 & state.slice164;
	    state.slice138 = state.slice30 | state.slice138;
	    state.slice138 = state.slice141 ^ state.slice138;
	    state.slice141 = state.slice54 & state.slice30;
	    state.slice141 = state.slice0 ^ state.slice141;
	    state.slice161 = state.slice161 & ~state.slice30;
	    state.slice161 = state.slice92 ^ state.slice161;
	    state.slice110 = state.slice110 & ~state.slice30;
	    state.slice110 = state.slice66 ^ state.slice110;
	    // slice66 is slice0 XOR slice30 for the next three reads. It then becomes slice0 XOR
	    // (slice54 AND NOT that XOR), replacing the slice66 value that slice110 consumed just
	    // above.
	    state.slice66 = state.slice0 ^ state.slice30;
	    state.slice92 = state.slice54 & ~state.slice66;
	    state.slice164 = state.slice66 ^ state.slice164;
	    state.slice96 = state.slice66 ^ state.slice96;
	    state.slice66 = state.slice54 & ~state.slice66;
	    state.slice66 = state.slice0 ^ state.slice66;
	    state.slice150 = state.slice150 & ~state.slice30;
	    state.slice150 = state.slice83 ^ state.slice150;
	    // slice67 and slice122 fold in slice109 in turn. slice95 then becomes slice33 AND NOT its
	    // XOR-updated value, so every position where slice33 is 0 stays 0 until slice13 is XORed
	    // in. The result is folded into slice40.
	    state.slice67 = state.slice109 ^ state.slice67;
	    state.slice122 = state.slice67 ^ state.slice122;
	    state.slice95 = state.slice122 ^ state.slice95;
	    state.slice95 = state.slice33 & ~state.slice95;
	    state.slice95 = state.slice13 ^ state.slice95;
	    state.slice40 = state.slice95 ^ state.slice40;
	    // slice40 is paired with slice24: slice24 AND NOT slice40 goes into slice95 and slice13,
	    // and slice40 OR slice24 into slice122 and slice67. These copies wait until the slice2
	    // group combines them.
	    state.slice95 = state.slice24 & ~state.slice40;
	    state.slice13 = state.slice24 & ~state.slice40;
	    state.slice122 = state.slice40 | state.slice24;
	    state.slice67 = state.slice40 | state.slice24;
	    // (slice17 OR slice1) XOR slice1 is slice17 AND NOT slice1. For slice17 at 1100 and slice1
	    // at 1010, the OR is 1110 and the XOR gives 0100. The chain then masks with slice25,
	    // passes through slice156 and slice90, and ends in slice12.
	    state.slice109 = state.slice17 | state.slice1;
	    state.slice109 = state.slice1 ^ state.slice109;
	    state.slice109 = state.slice109 & state.slice25;
	    state.slice109 = state.slice156 ^ state.slice109;
	    state.slice90 = state.slice109 ^ state.slice90;
	    state.slice90 = state.slice33 & ~state.slice90;
	    state.slice90 = state.slice148 ^ state.slice90;
	    state.slice12 = state.slice90 ^ state.slice12;
	    // slice104 is masked by NOT slice2 while slice2 still holds its entry value. Moving the
	    // later update of slice2 above this line would change slice104, slice80 and slice37.
	    state.slice104 = state.slice104 & ~state.slice2;
	    state.slice104 = state.slice139 ^ state.slice104;
	    state.slice80 = state.slice104 ^ state.slice80;
	    state.slice80 = state.slice56 | state.slice80;
	    state.slice80 = state.slice124 ^ state.slice80;
	    // slice37 is updated from the slice80 chain and then acts as the mask for a long run of
	    // fields. slice68, slice18, slice140, slice78, slice74, slice76, slice75, slice125,
	    // slice84, slice115, slice118, slice107, slice117, slice127 and slice93 are each ANDed
	    // with slice37, using the field itself or its complement, and then XORed with a partner
	    // field.
	    state.slice37 = state.slice80 ^ state.slice37;
	    state.slice68 = state.slice37 & state.slice68;
	    state.slice68 = state.slice18 ^ state.slice68;
	    // slice61 is read here with its entry value. Its own XOR update comes only after the
	    // slice62 group, so every slice61 mask in this group uses the earlier value.
	    state.slice68 = state.slice68 | state.slice61;
	    state.slice18 = state.slice37 & state.slice75;
	    state.slice18 = state.slice65 ^ state.slice18;
	    state.slice18 = state.slice130 | state.slice18;
	    state.slice140 = state.slice37 & state.slice140;
	    state.slice140 = state.slice94 ^ state.slice140;
	    state.slice78 = state.slice37 & ~state.slice78;
	    state.slice78 = state.slice128 ^ state.slice78;
	    state.slice74 = state.slice37 & state.slice74;
	    state.slice74 = state.slice76 ^ state.slice74;
	    state.slice74 = state.slice74 | state.slice61;
	    state.slice76 = state.slice37 & ~state.slice118;
	    state.slice76 = state.slice79 ^ state.slice76;
	    state.slice18 = state.slice76 ^ state.slice18;
	    state.slice75 = state.slice37 & state.slice75;
	    state.slice75 = state.slice144 ^ state.slice75;
	    state.slice75 = state.slice130 | state.slice75;
	    state.slice125 = state.slice37 & state.slice125;
	    state.slice125 = state.slice71 ^ state.slice125;
	    state.slice125 = state.slice125 & ~state.slice61;
	    state.slice84 = state.slice37 & ~state.slice84;
	    state.slice84 = state.slice69 ^ state.slice84;
	    state.slice68 = state.slice84 ^ state.slice68;
	    // After slice16 is updated, the block builds its pairings with slice32 and slice8
	    // (slice68, slice84, slice69, slice71, slice76, slice79). These are masked by slice24 and
	    // slice0 and grouped into slice84, slice154, slice144, slice79, slice147 and slice65. All
	    // of them are finished only after slice62 is known.
	    state.slice16 = state.slice68 ^ state.slice16;
	    state.slice68 = state.slice32 & state.slice16;
	    state.slice157 = state.slice68 ^ state.slice157;
	    state.slice157 = state.slice24 | state.slice157;
	    // slice84 here is slice32 AND NOT slice68, and slice68 is slice32 AND slice16, so the
	    // value equals slice32 AND NOT slice16. For slice32 at 1100 and slice16 at 1010, slice68
	    // is 1000 and slice84 is 0100. It is then ANDed into slice8 as a complement, and slice68
	    // is XORed in.
	    state.slice84 = state.slice32 & ~state.slice68;
	    state.slice84 = state.slice8 & ~state.slice84;
	    state.slice84 = state.slice68 ^ state.slice84;
	    state.slice69 = state.slice8 & state.slice68;
	    state.slice71 = state.slice8 & state.slice16;
	    state.slice144 = state.slice71 & ~state.slice24;
	    state.slice144 = state.slice160 ^ state.slice144;
	    state.slice71 = state.slice24 | state.slice71;
	    state.slice76 = state.slice32 & ~state.slice16;
	    state.slice76 = state.slice76 ^ state.slice8;
	    state.slice135 = state.slice76 ^ state.slice135;
	    state.slice135 = state.slice135 & ~state.slice0;
	    state.slice79 = state.slice16 & ~state.slice32;
	    state.slice128 = state.slice8 & state.slice79;
	    state.slice128 = state.slice68 ^ state.slice128;
	    state.slice128 = state.slice24 | state.slice128;
	    state.slice128 = state.slice84 ^ state.slice128;
	    state.slice154 = state.slice79 ^ state.slice154;
	    state.slice84 = state.slice154 & ~state.slice24;
	    state.slice84 = state.slice70 ^ state.slice84;
	    state.slice84 = state.slice84 & ~state.slice0;
	    state.slice84 = state.slice144 ^ state.slice84;
	    state.slice154 = state.slice24 & ~state.slice154;
	    state.slice154 = state.slice70 ^ state.slice154;
	    state.slice154 = state.slice0 | state.slice154;
	    state.slice144 = state.slice79 & ~state.slice0;
	    state.slice79 = state.slice79 | state.slice24;
	    // slice68 changes from slice32 AND slice16 to slice16 OR slice32. The AND was last read
	    // when slice128 was built, so no step after this line sees it.
	    state.slice68 = state.slice16 | state.slice32;
	    state.slice94 = state.slice68 ^ state.slice8;
	    state.slice157 = state.slice94 ^ state.slice157;
	    state.slice94 = state.slice68 & ~state.slice32;
	    state.slice145 = state.slice94 ^ state.slice145;
	    state.slice65 = state.slice145 | state.slice24;
	    state.slice65 = state.slice64 ^ state.slice65;
	    state.slice65 = state.slice65 & ~state.slice0;
	    state.slice145 = state.slice145 | state.slice24;
	    state.slice145 = state.slice76 ^ state.slice145;
	    state.slice154 = state.slice145 ^ state.slice154;
	    state.slice145 = state.slice8 & ~state.slice68;
	    state.slice145 = state.slice68 ^ state.slice145;
	    state.slice145 = state.slice24 & ~state.slice145;
	    state.slice145 = state.slice160 ^ state.slice145;
	    state.slice144 = state.slice145 ^ state.slice144;
	    // slice145 becomes slice16 XOR slice32. It is read by slice160, slice71, slice147 and
	    // slice69 before slice145 is reused in the slice39 group.
	    state.slice145 = state.slice16 ^ state.slice32;
	    state.slice160 = state.slice8 & state.slice145;
	    state.slice160 = state.slice94 ^ state.slice160;
	    state.slice79 = state.slice160 ^ state.slice79;
	    state.slice79 = state.slice79 & ~state.slice0;
	    state.slice79 = state.slice128 ^ state.slice79;
	    state.slice71 = state.slice145 ^ state.slice71;
	    state.slice135 = state.slice71 ^ state.slice135;
	    state.slice147 = state.slice145 ^ state.slice147;
	    state.slice147 = state.slice0 | state.slice147;
	    state.slice147 = state.slice157 ^ state.slice147;
	    state.slice69 = state.slice145 ^ state.slice69;
	    state.slice69 = state.slice24 & state.slice69;
	    state.slice69 = state.slice70 ^ state.slice69;
	    state.slice65 = state.slice69 ^ state.slice65;
	    state.slice115 = state.slice37 & state.slice115;
	    state.slice115 = state.slice131 ^ state.slice115;
	    state.slice75 = state.slice115 ^ state.slice75;
	    state.slice118 = state.slice37 & ~state.slice118;
	    state.slice118 = state.slice133 ^ state.slice118;
	    state.slice118 = state.slice118 | state.slice130;
	    state.slice107 = state.slice37 & ~state.slice107;
	    state.slice107 = state.slice114 ^ state.slice107;
	    state.slice107 = state.slice107 & ~state.slice61;
	    state.slice107 = state.slice78 ^ state.slice107;
	    // slice22 is updated and then masks the last step of values carried from the slice60 and
	    // slice30 groups: slice111 ends in slice29, slice89 in slice33 and slice132 in slice51.
	    // slice161 is finished the same way and folded into slice55.
	    state.slice22 = state.slice107 ^ state.slice22;
	    state.slice111 = state.slice22 & ~state.slice111;
	    state.slice111 = state.slice110 ^ state.slice111;
	    state.slice29 = state.slice111 ^ state.slice29;
	    state.slice89 = state.slice89 & state.slice22;
	    state.slice89 = state.slice150 ^ state.slice89;
	    state.slice33 = state.slice89 ^ state.slice33;
	    state.slice132 = state.slice22 & ~state.slice132;
	    state.slice132 = state.slice138 ^ state.slice132;
	    state.slice51 = state.slice132 ^ state.slice51;
	    state.slice161 = state.slice22 & ~state.slice161;
	    state.slice161 = state.slice155 ^ state.slice161;
	    state.slice55 = state.slice161 ^ state.slice55;
	    state.slice117 = state.slice37 & ~state.slice117;
	    state.slice117 = state.slice142 ^ state.slice117;
	    state.slice118 = state.slice117 ^ state.slice118;
	    // slice118 and slice75 both come from the slice37 group. slice59 is ANDed with slice118,
	    // the result is XORed with slice75 and folded into slice62, and slice62 then drives the
	    // group that follows.
	    state.slice117 = state.slice59 & state.slice118;
	    state.slice117 = state.slice75 ^ state.slice117;
	    state.slice62 = state.slice117 ^ state.slice62;
	    // With slice62 known, the values built from slice0, slice30 and slice54 are finished one
	    // after another. Each one is ANDed or ORed with slice62 or its complement and XORed with a
	    // partner, usually then masked by slice38 and ORed with slice46. slice97 ends in slice11
	    // and slice135 ends in slice9.
	    state.slice117 = state.slice163 & ~state.slice62;
	    state.slice117 = state.slice66 ^ state.slice117;
	    state.slice117 = state.slice38 & ~state.slice117;
	    state.slice66 = state.slice120 & ~state.slice62;
	    state.slice66 = state.slice136 ^ state.slice66;
	    state.slice97 = state.slice97 & ~state.slice62;
	    state.slice97 = state.slice91 ^ state.slice97;
	    state.slice97 = state.slice38 & ~state.slice97;
	    state.slice87 = state.slice87 & ~state.slice62;
	    state.slice87 = state.slice120 ^ state.slice87;
	    state.slice91 = state.slice62 & ~state.slice119;
	    state.slice91 = state.slice121 ^ state.slice91;
	    state.slice151 = state.slice151 & ~state.slice62;
	    state.slice151 = state.slice30 ^ state.slice151;
	    state.slice97 = state.slice151 ^ state.slice97;
	    state.slice97 = state.slice46 | state.slice97;
	    state.slice151 = state.slice120 & ~state.slice62;
	    state.slice151 = state.slice163 ^ state.slice151;
	    state.slice151 = state.slice38 & state.slice151;
	    state.slice141 = state.slice62 | state.slice141;
	    state.slice141 = state.slice77 ^ state.slice141;
	    state.slice151 = state.slice141 ^ state.slice151;
	    state.slice97 = state.slice151 ^ state.slice97;
	    state.slice11 = state.slice97 ^ state.slice11;
	    state.slice65 = state.slice65 & ~state.slice62;
	    state.slice65 = state.slice154 ^ state.slice65;
	    // After slice31 is updated, its pairings with slice55 are all stored at once. The OR goes
	    // in slice65, the AND in slice151 and the XOR in slice136. slice31 AND NOT slice55 goes in
	    // slice97 and slice77, and slice55 AND NOT slice31 in slice141 and slice142. For slice31
	    // at 1100 and slice55 at 1010 these values are 1110, 1000, 0110, 0100 and 0010. They stay
	    // untouched until the slice39 group.
	    state.slice31 = state.slice65 ^ state.slice31;
	    state.slice65 = state.slice31 | state.slice55;
	    state.slice97 = state.slice65 & ~state.slice55;
	    state.slice151 = state.slice55 & state.slice31;
	    state.slice141 = state.slice55 & ~state.slice151;
	    state.slice77 = state.slice31 & ~state.slice55;
	    state.slice136 = state.slice31 ^ state.slice55;
	    state.slice142 = state.slice55 & ~state.slice31;
	    state.slice96 = state.slice96 & ~state.slice62;
	    state.slice96 = state.slice108 ^ state.slice96;
	    state.slice108 = state.slice62 | state.slice164;
	    state.slice108 = state.slice126 ^ state.slice108;
	    state.slice108 = state.slice38 & ~state.slice108;
	    state.slice108 = state.slice87 ^ state.slice108;
	    state.slice84 = state.slice62 | state.slice84;
	    state.slice84 = state.slice135 ^ state.slice84;
	    // slice130 is read here before its own rewrite in the slice113 step, which also reads the
	    // old slice130. Moving either step would change both slice84 and slice130.
	    state.slice84 = state.slice84 ^ state.slice130;
	    state.slice135 = state.slice62 & ~state.slice0;
	    state.slice135 = state.slice163 ^ state.slice135;
	    state.slice135 = state.slice38 & state.slice135;
	    state.slice135 = state.slice91 ^ state.slice135;
	    state.slice135 = state.slice46 | state.slice135;
	    state.slice135 = state.slice108 ^ state.slice135;
	    state.slice9 = state.slice135 ^ state.slice9;
	    state.slice159 = state.slice159 & ~state.slice62;
	    state.slice159 = state.slice81 ^ state.slice159;
	    state.slice159 = state.slice38 & ~state.slice159;
	    state.slice159 = state.slice66 ^ state.slice159;
	    state.slice106 = state.slice62 | state.slice106;
	    state.slice106 = state.slice119 ^ state.slice106;
	    state.slice117 = state.slice106 ^ state.slice117;
	    state.slice79 = state.slice62 & ~state.slice79;
	    state.slice79 = state.slice154 ^ state.slice79;
	    state.slice27 = state.slice79 ^ state.slice27;
	    state.slice79 = state.slice0 & ~state.slice62;
	    state.slice79 = state.slice143 ^ state.slice79;
	    state.slice79 = state.slice38 & ~state.slice79;
	    state.slice144 = state.slice144 & ~state.slice62;
	    state.slice144 = state.slice147 ^ state.slice144;
	    state.slice41 = state.slice144 ^ state.slice41;
	    // slice33 AND slice41 is stored in slice144, slice147, slice154, slice119 and slice66, and
	    // slice33 AND NOT slice41 in slice143 and slice106. slice106 then becomes slice41 XOR that
	    // value, which is slice33 OR slice41: for slice33 at 1100 and slice41 at 1010, that is
	    // 0100, then 1110.
	    state.slice144 = state.slice33 & state.slice41;
	    state.slice147 = state.slice33 & state.slice41;
	    state.slice143 = state.slice33 & ~state.slice41;
	    state.slice154 = state.slice33 & state.slice41;
	    state.slice106 = state.slice33 & ~state.slice41;
	    state.slice106 = state.slice41 ^ state.slice106;
	    state.slice119 = state.slice33 & state.slice41;
	    state.slice66 = state.slice33 & state.slice41;
	    state.slice120 = state.slice62 | state.slice120;
	    state.slice120 = state.slice92 ^ state.slice120;
	    state.slice79 = state.slice120 ^ state.slice79;
	    state.slice79 = state.slice79 & ~state.slice46;
	    state.slice79 = state.slice159 ^ state.slice79;
	    // slice61 is updated only here, after every mask that used its old value above. slice79
	    // then keeps slice61 XOR slice31 for the later mask by NOT slice23.
	    state.slice61 = state.slice79 ^ state.slice61;
	    state.slice79 = state.slice61 ^ state.slice31;
	    state.slice121 = state.slice62 | state.slice121;
	    state.slice121 = state.slice164 ^ state.slice121;
	    state.slice121 = state.slice38 & ~state.slice121;
	    state.slice121 = state.slice96 ^ state.slice121;
	    state.slice121 = state.slice46 | state.slice121;
	    state.slice121 = state.slice117 ^ state.slice121;
	    // slice121 ends as a full XOR with slice59 rather than a mask. In this form it selects
	    // values in the slice43 group, where many are ANDed with slice121 or with its complement.
	    state.slice121 = state.slice121 ^ state.slice59;
	    state.slice118 = state.slice118 | state.slice59;
	    state.slice118 = state.slice75 ^ state.slice118;
	    // After slice52 is updated, it is paired with slice28 and slice36. The pairings are masked
	    // by slice44 and then by slice6 and slice60, and over the following lines they are
	    // collected into slice3, slice5, slice23 and slice17.
	    state.slice52 = state.slice118 ^ state.slice52;
	    state.slice118 = state.slice28 | state.slice52;
	    state.slice118 = state.slice36 & ~state.slice118;
	    state.slice118 = state.slice52 ^ state.slice118;
	    // slice117 is slice52 AND NOT slice75, and slice75 is slice52 AND NOT slice28, so slice117
	    // equals slice52 AND slice28. For slice52 at 1100 and slice28 at 1010, slice75 is 0100 and
	    // slice117 is 1000.
	    state.slice75 = state.slice52 & ~state.slice28;
	    state.slice117 = state.slice52 & ~state.slice75;
	    state.slice96 = state.slice44 | state.slice117;
	    state.slice164 = state.slice36 & state.slice75;
	    state.slice164 = state.slice75 ^ state.slice164;
	    state.slice152 = state.slice75 ^ state.slice152;
	    state.slice152 = state.slice152 & ~state.slice44;
	    state.slice152 = state.slice123 ^ state.slice152;
	    state.slice152 = state.slice6 & state.slice152;
	    state.slice159 = state.slice36 & state.slice75;
	    state.slice129 = state.slice75 ^ state.slice129;
	    state.slice152 = state.slice129 ^ state.slice152;
	    state.slice152 = state.slice152 & ~state.slice60;
	    state.slice129 = state.slice36 & ~state.slice52;
	    state.slice102 = state.slice52 ^ state.slice102;
	    state.slice102 = state.slice102 & ~state.slice44;
	    state.slice102 = state.slice52 ^ state.slice102;
	    state.slice102 = state.slice6 & state.slice102;
	    state.slice102 = state.slice118 ^ state.slice102;
	    state.slice102 = state.slice60 | state.slice102;
	    state.slice118 = state.slice52 & ~state.slice44;
	    state.slice118 = state.slice164 ^ state.slice118;
	    state.slice118 = state.slice6 & state.slice118;
	    state.slice118 = state.slice112 ^ state.slice118;
	    state.slice118 = state.slice60 | state.slice118;
	    state.slice112 = state.slice28 & ~state.slice52;
	    state.slice120 = state.slice36 & ~state.slice112;
	    state.slice120 = state.slice52 ^ state.slice120;
	    state.slice120 = state.slice44 | state.slice120;
	    state.slice120 = state.slice159 ^ state.slice120;
	    state.slice120 = state.slice6 & state.slice120;
	    state.slice159 = state.slice36 & ~state.slice112;
	    state.slice159 = state.slice159 & ~state.slice44;
	    state.slice92 = state.slice112 & ~state.slice44;
	    state.slice112 = state.slice36 & state.slice112;
	    state.slice112 = state.slice28 ^ state.slice112;
	    state.slice112 = state.slice112 & state.slice44;
	    state.slice112 = state.slice6 & ~state.slice112;
	    state.slice81 = state.slice28 & state.slice52;
	    state.slice135 = state.slice36 & state.slice81;
	    state.slice135 = state.slice52 ^ state.slice135;
	    state.slice135 = state.slice135 & ~state.slice44;
	    state.slice135 = state.slice164 ^ state.slice135;
	    state.slice135 = state.slice6 & ~state.slice135;
	    state.slice81 = state.slice81 ^ state.slice36;
	    state.slice81 = state.slice81 & state.slice44;
	    state.slice81 = state.slice123 ^ state.slice81;
	    state.slice81 = state.slice6 & state.slice81;
	    state.slice123 = state.slice28 ^ state.slice52;
	    state.slice164 = state.slice36 & ~state.slice123;
	    state.slice164 = state.slice117 ^ state.slice164;
	    state.slice96 = state.slice164 ^ state.slice96;
	    state.slice81 = state.slice96 ^ state.slice81;
	    state.slice96 = state.slice123 ^ state.slice36;
	    state.slice164 = state.slice96 ^ state.slice44;
	    state.slice112 = state.slice164 ^ state.slice112;
	    state.slice102 = state.slice112 ^ state.slice102;
	    // slice3 is updated. slice106, which still holds slice33 OR slice41, is masked by NOT
	    // slice3, and slice102 is reused for slice3 AND slice33.
	    state.slice3 = state.slice102 ^ state.slice3;
	    state.slice106 = state.slice106 & ~state.slice3;
	    state.slice102 = state.slice3 & state.slice33;
	    state.slice129 = state.slice123 ^ state.slice129;
	    state.slice159 = state.slice129 ^ state.slice159;
	    state.slice135 = state.slice159 ^ state.slice135;
	    state.slice118 = state.slice135 ^ state.slice118;
	    state.slice5 = state.slice118 ^ state.slice5;
	    // After slice5 is updated, its pairings with slice51 are stored: the XOR in slice118, the
	    // OR in slice135, slice5 AND NOT slice51 in slice159 and slice129, the AND in slice112,
	    // and slice51 AND NOT slice5 in slice164. slice159 reaches its value as (slice5 OR
	    // slice51) AND NOT slice51. The slice43 group reads all of these fields.
	    state.slice118 = state.slice5 ^ state.slice51;
	    state.slice135 = state.slice5 | state.slice51;
	    state.slice159 = state.slice135 & ~state.slice51;
	    state.slice129 = state.slice5 & ~state.slice51;
	    state.slice112 = state.slice51 & state.slice5;
	    state.slice164 = state.slice51 & ~state.slice112;
	    state.slice117 = state.slice36 & state.slice123;
	    state.slice117 = state.slice75 ^ state.slice117;
	    state.slice92 = state.slice117 ^ state.slice92;
	    state.slice117 = state.slice6 & state.slice92;
	    state.slice117 = state.slice92 ^ state.slice117;
	    state.slice117 = state.slice60 | state.slice117;
	    state.slice117 = state.slice81 ^ state.slice117;
	    // slice23 is updated and at once masks slice79, which holds slice61 XOR slice31. In the
	    // slice39 group it later masks slice94 and is ORed into slice71, slice160 and slice142.
	    state.slice23 = state.slice117 ^ state.slice23;
	    state.slice79 = state.slice79 & ~state.slice23;
	    state.slice117 = state.slice36 & ~state.slice123;
	    state.slice117 = state.slice123 ^ state.slice117;
	    state.slice117 = state.slice44 | state.slice117;
	    state.slice117 = state.slice96 ^ state.slice117;
	    state.slice120 = state.slice117 ^ state.slice120;
	    state.slice152 = state.slice120 ^ state.slice152;
	    // slice17 receives its update from the slice152 chain. slice17 was last read when slice109
	    // was built, so the new value affects no earlier step.
	    state.slice17 = state.slice152 ^ state.slice17;
	    state.slice127 = state.slice37 & ~state.slice127;
	    state.slice127 = state.slice82 ^ state.slice127;
	    state.slice125 = state.slice127 ^ state.slice125;
	    // slice4 is updated and becomes the main operand of the next group, paired with slice26,
	    // slice42, slice58 and slice12. slice153 first holds slice26 AND slice4, and slice125 is
	    // slice4 AND NOT slice153, which is slice4 AND NOT slice26.
	    state.slice4 = state.slice125 ^ state.slice4;
	    state.slice149 = state.slice4 | state.slice149;
	    state.slice149 = state.slice153 ^ state.slice149;
	    state.slice149 = state.slice12 & ~state.slice149;
	    state.slice153 = state.slice26 & state.slice4;
	    state.slice125 = state.slice4 & ~state.slice153;
	    state.slice127 = state.slice42 | state.slice125;
	    state.slice127 = state.slice153 ^ state.slice127;
	    state.slice82 = state.slice58 | state.slice127;
	    state.slice152 = state.slice58 | state.slice125;
	    state.slice73 = state.slice125 ^ state.slice73;
	    state.slice125 = state.slice125 ^ state.slice42;
	    state.slice120 = state.slice42 | state.slice153;
	    state.slice120 = state.slice4 ^ state.slice120;
	    state.slice99 = state.slice153 ^ state.slice99;
	    state.slice99 = state.slice58 | state.slice99;
	    state.slice99 = state.slice120 ^ state.slice99;
	    state.slice120 = state.slice42 | state.slice153;
	    state.slice120 = state.slice153 ^ state.slice120;
	    state.slice120 = state.slice58 | state.slice120;
	    state.slice117 = state.slice42 | state.slice153;
	    state.slice96 = state.slice101 & state.slice4;
	    state.slice96 = state.slice158 ^ state.slice96;
	    state.slice96 = state.slice12 & ~state.slice96;
	    state.slice123 = state.slice4 & ~state.slice42;
	    state.slice81 = state.slice58 | state.slice123;
	    state.slice81 = state.slice125 ^ state.slice81;
	    state.slice101 = state.slice101 & ~state.slice4;
	    state.slice101 = state.slice137 ^ state.slice101;
	    state.slice149 = state.slice101 ^ state.slice149;
	    state.slice158 = state.slice4 | state.slice158;
	    state.slice158 = state.slice116 ^ state.slice158;
	    state.slice116 = state.slice26 & ~state.slice4;
	    state.slice103 = state.slice4 | state.slice103;
	    state.slice103 = state.slice146 ^ state.slice103;
	    state.slice96 = state.slice103 ^ state.slice96;
	    state.slice134 = state.slice134 & state.slice4;
	    state.slice134 = state.slice137 ^ state.slice134;
	    state.slice137 = state.slice26 ^ state.slice4;
	    state.slice117 = state.slice137 ^ state.slice117;
	    state.slice117 = state.slice117 & ~state.slice58;
	    state.slice103 = state.slice137 & ~state.slice42;
	    state.slice101 = state.slice42 | state.slice137;
	    state.slice101 = state.slice116 ^ state.slice101;
	    state.slice72 = state.slice101 ^ state.slice72;
	    state.slice101 = state.slice137 & ~state.slice42;
	    state.slice101 = state.slice26 ^ state.slice101;
	    state.slice98 = state.slice98 & ~state.slice4;
	    state.slice98 = state.slice146 ^ state.slice98;
	    state.slice98 = state.slice12 & state.slice98;
	    state.slice98 = state.slice158 ^ state.slice98;
	    state.slice158 = state.slice58 & ~state.slice98;
	    state.slice158 = state.slice149 ^ state.slice158;
	    // slice63 is updated only here, so every earlier mask by slice63, from the first group to
	    // the slice147 group, used its entry value.
	    state.slice63 = state.slice158 ^ state.slice63;
	    state.slice98 = state.slice98 & ~state.slice58;
	    state.slice98 = state.slice149 ^ state.slice98;
	    // After slice53 is updated, its pairings with slice29 go into slice98, slice149, slice158
	    // and slice146. slice158 becomes slice29 XOR (slice53 OR slice29), which is slice53 AND
	    // NOT slice29: 1100 and 1010 give 1110, then 0100.
	    state.slice53 = state.slice98 ^ state.slice53;
	    state.slice98 = state.slice53 | state.slice29;
	    state.slice149 = state.slice53 | state.slice29;
	    state.slice158 = state.slice53 | state.slice29;
	    state.slice158 = state.slice29 ^ state.slice158;
	    state.slice146 = state.slice29 ^ state.slice53;
	    state.slice100 = state.slice100 & ~state.slice4;
	    state.slice100 = state.slice162 ^ state.slice100;
	    state.slice100 = state.slice12 & state.slice100;
	    state.slice100 = state.slice134 ^ state.slice100;
	    state.slice134 = state.slice58 | state.slice100;
	    state.slice134 = state.slice96 ^ state.slice134;
	    // After slice35 is updated, its pairings with slice3 are stored. slice134 is slice3 AND
	    // NOT slice35. slice162 is slice3 AND NOT slice134, which equals slice3 AND slice35.
	    // slice92 is slice3 OR (slice35 AND NOT slice3), which equals slice3 OR slice35.
	    state.slice35 = state.slice134 ^ state.slice35;
	    state.slice134 = state.slice3 & ~state.slice35;
	    state.slice162 = state.slice3 & ~state.slice134;
	    state.slice116 = state.slice35 & state.slice3;
	    state.slice125 = state.slice35 & ~state.slice3;
	    state.slice92 = state.slice3 | state.slice125;
	    state.slice75 = state.slice125 & state.slice11;
	    state.slice108 = state.slice125 & state.slice11;
	    state.slice91 = state.slice35 ^ state.slice3;
	    state.slice163 = state.slice35 | state.slice3;
	    // slice87 and slice126 both get slice11 AND NOT (slice35 OR slice3), and slice75 and
	    // slice108 both got slice11 AND (slice35 AND NOT slice3) just above. The older values in
	    // these fields were consumed before this point.
	    state.slice87 = state.slice11 & ~state.slice163;
	    state.slice126 = state.slice11 & ~state.slice163;
	    state.slice161 = state.slice163 & state.slice11;
	    state.slice100 = state.slice100 & state.slice58;
	    state.slice100 = state.slice96 ^ state.slice100;
	    // slice49 receives its only update, and no step in this method reads it, so the new value
	    // is left in the state for the next reader.
	    state.slice49 = state.slice100 ^ state.slice49;
	    state.slice100 = state.slice4 & ~state.slice42;
	    state.slice100 = state.slice137 ^ state.slice100;
	    state.slice120 = state.slice100 ^ state.slice120;
	    state.slice100 = state.slice4 & ~state.slice26;
	    state.slice96 = state.slice100 & ~state.slice42;
	    state.slice96 = state.slice153 ^ state.slice96;
	    state.slice155 = state.slice100 & ~state.slice42;
	    state.slice155 = state.slice100 ^ state.slice155;
	    state.slice117 = state.slice155 ^ state.slice117;
	    state.slice100 = state.slice100 & ~state.slice42;
	    state.slice100 = state.slice137 ^ state.slice100;
	    state.slice82 = state.slice100 ^ state.slice82;
	    state.slice100 = state.slice4 & ~state.slice42;
	    state.slice100 = state.slice153 ^ state.slice100;
	    state.slice100 = state.slice100 & ~state.slice58;
	    state.slice153 = state.slice4 | state.slice26;
	    state.slice100 = state.slice153 ^ state.slice100;
	    state.slice137 = state.slice153 & ~state.slice42;
	    state.slice137 = state.slice153 ^ state.slice137;
	    state.slice137 = state.slice58 & state.slice137;
	    state.slice137 = state.slice123 ^ state.slice137;
	    state.slice123 = state.slice42 | state.slice153;
	    state.slice123 = state.slice153 ^ state.slice123;
	    state.slice155 = state.slice58 | state.slice123;
	    state.slice155 = state.slice127 ^ state.slice155;
	    state.slice152 = state.slice123 ^ state.slice152;
	    state.slice127 = state.slice123 & state.slice58;
	    state.slice132 = state.slice153 & ~state.slice4;
	    state.slice85 = state.slice132 ^ state.slice85;
	    state.slice127 = state.slice132 ^ state.slice127;
	    state.slice132 = state.slice58 | state.slice132;
	    state.slice132 = state.slice123 ^ state.slice132;
	    state.slice103 = state.slice153 ^ state.slice103;
	    state.slice103 = state.slice58 | state.slice103;
	    state.slice103 = state.slice73 ^ state.slice103;
	    state.slice93 = state.slice37 & ~state.slice93;
	    state.slice93 = state.slice88 ^ state.slice93;
	    state.slice74 = state.slice93 ^ state.slice74;
	    // slice2 is updated here, after its earlier use as the mask for slice104. The block below
	    // builds many pairings of slice2 with slice24, slice40 and slice32 and collects them in
	    // slice78, slice69, slice70, slice114, slice95, slice153, slice110 and others.
	    state.slice2 = state.slice74 ^ state.slice2;
	    state.slice74 = state.slice26 & ~state.slice2;
	    state.slice74 = state.slice2 ^ state.slice74;
	    state.slice93 = state.slice2 & ~state.slice40;
	    state.slice88 = state.slice2 ^ state.slice40;
	    state.slice73 = state.slice2 & ~state.slice24;
	    state.slice153 = state.slice73 & ~state.slice40;
	    state.slice122 = state.slice73 ^ state.slice122;
	    state.slice122 = state.slice32 & ~state.slice122;
	    // slice10 still holds the value folded in by the slice157 chain, because no step since
	    // then has written it.
	    state.slice73 = state.slice2 & ~state.slice10;
	    state.slice123 = state.slice40 | state.slice2;
	    state.slice138 = state.slice24 & state.slice2;
	    state.slice89 = state.slice138 & ~state.slice40;
	    state.slice153 = state.slice138 ^ state.slice153;
	    state.slice153 = state.slice32 | state.slice153;
	    state.slice123 = state.slice138 ^ state.slice123;
	    state.slice123 = state.slice123 ^ state.slice32;
	    state.slice150 = state.slice2 & ~state.slice138;
	    state.slice111 = state.slice40 | state.slice150;
	    state.slice110 = state.slice111 & ~state.slice32;
	    state.slice111 = state.slice111 | state.slice32;
	    state.slice93 = state.slice150 ^ state.slice93;
	    state.slice107 = state.slice138 & ~state.slice32;
	    state.slice78 = state.slice2 & ~state.slice32;
	    state.slice114 = state.slice24 & ~state.slice2;
	    state.slice115 = state.slice114 & ~state.slice40;
	    state.slice131 = state.slice114 & ~state.slice40;
	    state.slice131 = state.slice2 ^ state.slice131;
	    state.slice131 = state.slice32 & state.slice131;
	    state.slice131 = state.slice150 ^ state.slice131;
	    state.slice95 = state.slice114 ^ state.slice95;
	    state.slice95 = state.slice95 & ~state.slice32;
	    state.slice114 = state.slice24 | state.slice2;
	    state.slice115 = state.slice114 ^ state.slice115;
	    state.slice78 = state.slice115 ^ state.slice78;
	    state.slice115 = state.slice40 | state.slice114;
	    state.slice115 = state.slice138 ^ state.slice115;
	    state.slice115 = state.slice115 | state.slice32;
	    state.slice115 = state.slice114 ^ state.slice115;
	    state.slice114 = state.slice40 | state.slice114;
	    state.slice122 = state.slice114 ^ state.slice122;
	    state.slice107 = state.slice114 ^ state.slice107;
	    state.slice114 = state.slice114 | state.slice32;
	    state.slice138 = state.slice2 & ~state.slice40;
	    state.slice69 = state.slice138 & ~state.slice32;
	    state.slice69 = state.slice88 ^ state.slice69;
	    state.slice88 = state.slice24 ^ state.slice2;
	    state.slice70 = state.slice40 | state.slice88;
	    state.slice70 = state.slice70 | state.slice32;
	    state.slice145 = state.slice40 | state.slice88;
	    state.slice145 = state.slice2 ^ state.slice145;
	    state.slice70 = state.slice145 ^ state.slice70;
	    state.slice13 = state.slice88 ^ state.slice13;
	    state.slice114 = state.slice13 ^ state.slice114;
	    state.slice13 = state.slice88 & ~state.slice40;
	    state.slice13 = state.slice32 & state.slice13;
	    state.slice13 = state.slice138 ^ state.slice13;
	    state.slice67 = state.slice88 ^ state.slice67;
	    state.slice95 = state.slice67 ^ state.slice95;
	    state.slice89 = state.slice88 ^ state.slice89;
	    state.slice153 = state.slice89 ^ state.slice153;
	    state.slice88 = state.slice88 ^ state.slice40;
	    state.slice110 = state.slice88 ^ state.slice110;
	    state.slice113 = state.slice113 & ~state.slice37;
	    state.slice113 = state.slice133 ^ state.slice113;
	    // slice130 is replaced by slice113 AND NOT its old value; slice18, slice75, slice118 and
	    // slice84 read that old value above. slice140 is then XORed in, and the result is ANDed
	    // with slice59 before it reaches slice34.
	    state.slice130 = state.slice113 & ~state.slice130;
	    state.slice130 = state.slice140 ^ state.slice130;
	    state.slice140 = state.slice59 & state.slice130;
	    state.slice140 = state.slice18 ^ state.slice140;
	    // slice34 is updated and drives the last large group together with slice2, slice26,
	    // slice10, slice86 and slice105. The results end in slice47, slice21, slice39, slice43 and
	    // slice45.
	    state.slice34 = state.slice140 ^ state.slice34;
	    state.slice103 = state.slice34 | state.slice103;
	    state.slice103 = state.slice85 ^ state.slice103;
	    state.slice132 = state.slice132 & ~state.slice34;
	    state.slice132 = state.slice127 ^ state.slice132;
	    state.slice132 = state.slice50 & ~state.slice132;
	    state.slice127 = state.slice26 & state.slice34;
	    state.slice85 = state.slice127 & ~state.slice10;
	    state.slice140 = state.slice34 | state.slice2;
	    state.slice113 = state.slice140 | state.slice10;
	    state.slice133 = state.slice140 & ~state.slice2;
	    state.slice88 = state.slice26 & ~state.slice133;
	    state.slice89 = state.slice26 & ~state.slice133;
	    state.slice133 = state.slice26 & ~state.slice133;
	    state.slice133 = state.slice2 ^ state.slice133;
	    state.slice133 = state.slice133 & ~state.slice10;
	    state.slice67 = state.slice26 & ~state.slice140;
	    state.slice67 = state.slice10 | state.slice67;
	    state.slice138 = state.slice2 & state.slice34;
	    state.slice89 = state.slice138 ^ state.slice89;
	    state.slice145 = state.slice89 & ~state.slice10;
	    state.slice157 = state.slice2 & ~state.slice138;
	    state.slice71 = state.slice26 & state.slice138;
	    state.slice71 = state.slice138 ^ state.slice71;
	    state.slice113 = state.slice71 ^ state.slice113;
	    state.slice152 = state.slice152 & ~state.slice34;
	    state.slice152 = state.slice81 ^ state.slice152;
	    state.slice152 = state.slice50 & ~state.slice152;
	    state.slice152 = state.slice103 ^ state.slice152;
	    // slice47 is updated, and slice152 at once becomes slice47 AND slice65, while slice65
	    // still holds slice31 OR slice55.
	    state.slice47 = state.slice152 ^ state.slice47;
	    state.slice152 = state.slice47 & state.slice65;
	    state.slice101 = state.slice101 & ~state.slice34;
	    state.slice101 = state.slice137 ^ state.slice101;
	    state.slice101 = state.slice50 & ~state.slice101;
	    state.slice137 = state.slice34 & ~state.slice2;
	    state.slice103 = state.slice26 & state.slice137;
	    state.slice103 = state.slice138 ^ state.slice103;
	    state.slice85 = state.slice103 ^ state.slice85;
	    state.slice85 = state.slice86 & state.slice85;
	    state.slice85 = state.slice113 ^ state.slice85;
	    state.slice85 = state.slice85 & ~state.slice105;
	    state.slice103 = state.slice86 & state.slice103;
	    state.slice113 = state.slice26 & state.slice137;
	    state.slice113 = state.slice140 ^ state.slice113;
	    state.slice113 = state.slice113 | state.slice10;
	    state.slice113 = state.slice74 ^ state.slice113;
	    state.slice113 = state.slice86 & ~state.slice113;
	    state.slice96 = state.slice34 | state.slice96;
	    state.slice96 = state.slice120 ^ state.slice96;
	    state.slice101 = state.slice96 ^ state.slice101;
	    state.slice21 = state.slice101 ^ state.slice21;
	    // slice101 is first slice5 XOR slice21. The same masked value, slice29 AND NOT that XOR,
	    // is then stored in both slice96 and slice101. slice120 becomes slice5 XOR (slice21 AND
	    // NOT slice5), which is slice5 OR slice21.
	    state.slice101 = state.slice5 ^ state.slice21;
	    state.slice96 = state.slice29 & ~state.slice101;
	    state.slice101 = state.slice29 & ~state.slice101;
	    state.slice120 = state.slice21 & ~state.slice5;
	    state.slice120 = state.slice5 ^ state.slice120;
	    state.slice74 = state.slice26 & ~state.slice34;
	    state.slice74 = state.slice138 ^ state.slice74;
	    state.slice145 = state.slice74 ^ state.slice145;
	    state.slice145 = state.slice86 & ~state.slice145;
	    state.slice74 = state.slice26 & ~state.slice34;
	    state.slice74 = state.slice2 ^ state.slice74;
	    state.slice74 = state.slice74 & ~state.slice10;
	    state.slice74 = state.slice89 ^ state.slice74;
	    state.slice74 = state.slice86 & state.slice74;
	    state.slice89 = state.slice2 & ~state.slice34;
	    state.slice138 = state.slice26 & state.slice89;
	    state.slice138 = state.slice34 ^ state.slice138;
	    state.slice138 = state.slice138 | state.slice10;
	    state.slice140 = state.slice89 ^ state.slice26;
	    state.slice81 = state.slice10 & state.slice140;
	    state.slice81 = state.slice127 ^ state.slice81;
	    state.slice81 = state.slice86 & state.slice81;
	    state.slice127 = state.slice140 & ~state.slice10;
	    state.slice73 = state.slice140 ^ state.slice73;
	    state.slice74 = state.slice73 ^ state.slice74;
	    state.slice74 = state.slice74 & ~state.slice105;
	    state.slice89 = state.slice26 & state.slice89;
	    state.slice138 = state.slice89 ^ state.slice138;
	    state.slice138 = state.slice86 & state.slice138;
	    state.slice89 = state.slice34 ^ state.slice2;
	    state.slice73 = state.slice26 & ~state.slice89;
	    state.slice73 = state.slice137 ^ state.slice73;
	    state.slice73 = state.slice10 & state.slice73;
	    state.slice73 = state.slice71 ^ state.slice73;
	    state.slice73 = state.slice86 & ~state.slice73;
	    state.slice127 = state.slice89 ^ state.slice127;
	    state.slice81 = state.slice127 ^ state.slice81;
	    state.slice81 = state.slice81 | state.slice105;
	    state.slice127 = state.slice89 ^ state.slice10;
	    state.slice145 = state.slice127 ^ state.slice145;
	    state.slice74 = state.slice145 ^ state.slice74;
	    // After slice39 is updated, the block pairs it with slice31, slice61, slice47 and slice63
	    // and reads the slice31/slice55 pairings stored earlier. The results are collected into
	    // slice152, slice145, slice127, slice64, slice65, slice80, slice97, slice137 and slice142.
	    state.slice39 = state.slice74 ^ state.slice39;
	    state.slice74 = state.slice39 | state.slice31;
	    state.slice74 = state.slice74 & ~state.slice47;
	    state.slice145 = state.slice31 & ~state.slice39;
	    state.slice152 = state.slice145 ^ state.slice152;
	    state.slice152 = state.slice63 & ~state.slice152;
	    state.slice145 = state.slice39 | state.slice31;
	    state.slice145 = state.slice65 ^ state.slice145;
	    state.slice127 = state.slice145 & state.slice47;
	    state.slice145 = state.slice145 & state.slice47;
	    state.slice71 = state.slice39 | state.slice31;
	    state.slice71 = state.slice151 ^ state.slice71;
	    state.slice137 = state.slice47 & ~state.slice71;
	    state.slice136 = state.slice39 | state.slice136;
	    state.slice136 = state.slice31 ^ state.slice136;
	    // slice128 is slice61 XOR (slice61 AND NOT slice39), which equals slice61 AND slice39. For
	    // slice61 at 1100 and slice39 at 1010, the mask gives 0100 and the XOR 1000.
	    state.slice128 = state.slice61 & ~state.slice39;
	    state.slice128 = state.slice61 ^ state.slice128;
	    state.slice160 = state.slice128 & ~state.slice31;
	    state.slice94 = state.slice128 & ~state.slice23;
	    state.slice68 = state.slice65 & ~state.slice39;
	    state.slice68 = state.slice97 ^ state.slice68;
	    state.slice145 = state.slice68 ^ state.slice145;
	    state.slice145 = state.slice63 & ~state.slice145;
	    // slice68 is slice61 XOR (slice39 OR slice61), which equals slice39 AND NOT slice61. Its
	    // AND with slice31 is stored in both slice76 and slice68.
	    state.slice68 = state.slice39 | state.slice61;
	    state.slice68 = state.slice61 ^ state.slice68;
	    state.slice76 = state.slice68 & state.slice31;
	    state.slice68 = state.slice68 & state.slice31;
	    state.slice64 = state.slice39 | state.slice141;
	    state.slice80 = state.slice47 | state.slice64;
	    state.slice80 = state.slice71 ^ state.slice80;
	    state.slice152 = state.slice80 ^ state.slice152;
	    state.slice127 = state.slice64 ^ state.slice127;
	    state.slice127 = state.slice63 & ~state.slice127;
	    state.slice141 = state.slice39 | state.slice141;
	    state.slice141 = state.slice65 ^ state.slice141;
	    state.slice137 = state.slice141 ^ state.slice137;
	    state.slice64 = state.slice31 & ~state.slice39;
	    state.slice64 = state.slice142 ^ state.slice64;
	    state.slice64 = state.slice64 & ~state.slice47;
	    state.slice64 = state.slice141 ^ state.slice64;
	    state.slice64 = state.slice63 & state.slice64;
	    state.slice80 = state.slice77 & ~state.slice39;
	    state.slice80 = state.slice55 ^ state.slice80;
	    state.slice74 = state.slice80 ^ state.slice74;
	    state.slice145 = state.slice74 ^ state.slice145;
	    state.slice74 = state.slice77 & ~state.slice39;
	    state.slice71 = state.slice39 | state.slice61;
	    state.slice71 = state.slice31 & ~state.slice71;
	    state.slice71 = state.slice23 | state.slice71;
	    state.slice124 = state.slice39 | state.slice65;
	    state.slice56 = state.slice39 | state.slice97;
	    state.slice56 = state.slice151 ^ state.slice56;
	    state.slice56 = state.slice47 & ~state.slice56;
	    state.slice56 = state.slice124 ^ state.slice56;
	    state.slice64 = state.slice56 ^ state.slice64;
	    // slice65 changes from slice31 OR slice55 to that value XOR slice39, masked by slice47.
	    // Every read of the old OR (by slice152, slice145, slice68, slice141 and slice124) comes
	    // before this line.
	    state.slice65 = state.slice65 ^ state.slice39;
	    state.slice65 = state.slice65 & state.slice47;
	    state.slice56 = state.slice39 | state.slice97;
	    state.slice56 = state.slice97 ^ state.slice56;
	    state.slice65 = state.slice56 ^ state.slice65;
	    state.slice65 = state.slice63 & state.slice65;
	    state.slice124 = state.slice56 & ~state.slice47;
	    state.slice124 = state.slice141 ^ state.slice124;
	    state.slice127 = state.slice124 ^ state.slice127;
	    state.slice77 = state.slice77 & ~state.slice39;
	    state.slice77 = state.slice151 ^ state.slice77;
	    state.slice151 = state.slice47 & ~state.slice77;
	    state.slice151 = state.slice136 ^ state.slice151;
	    state.slice136 = state.slice39 | state.slice55;
	    state.slice136 = state.slice47 & ~state.slice136;
	    state.slice136 = state.slice80 ^ state.slice136;
	    state.slice65 = state.slice136 ^ state.slice65;
	    state.slice136 = state.slice39 | state.slice61;
	    state.slice80 = state.slice47 & ~state.slice39;
	    state.slice80 = state.slice74 ^ state.slice80;
	    state.slice80 = state.slice63 & ~state.slice80;
	    state.slice80 = state.slice151 ^ state.slice80;
	    state.slice151 = state.slice61 ^ state.slice39;
	    state.slice160 = state.slice151 ^ state.slice160;
	    state.slice160 = state.slice23 | state.slice160;
	    state.slice97 = state.slice97 ^ state.slice39;
	    state.slice97 = state.slice97 & state.slice47;
	    state.slice97 = state.slice56 ^ state.slice97;
	    state.slice97 = state.slice63 & ~state.slice97;
	    state.slice97 = state.slice137 ^ state.slice97;
	    state.slice137 = state.slice142 ^ state.slice39;
	    state.slice137 = state.slice47 & ~state.slice137;
	    state.slice137 = state.slice77 ^ state.slice137;
	    state.slice137 = state.slice63 & state.slice137;
	    state.slice142 = state.slice142 & ~state.slice39;
	    state.slice142 = state.slice31 ^ state.slice142;
	    state.slice142 = state.slice47 & ~state.slice142;
	    state.slice137 = state.slice142 ^ state.slice137;
	    state.slice142 = state.slice61 & ~state.slice39;
	    state.slice142 = state.slice31 | state.slice142;
	    state.slice142 = state.slice151 ^ state.slice142;
	    state.slice142 = state.slice23 | state.slice142;
	    state.slice88 = state.slice89 ^ state.slice88;
	    state.slice67 = state.slice88 ^ state.slice67;
	    state.slice113 = state.slice67 ^ state.slice113;
	    state.slice67 = state.slice10 & state.slice89;
	    state.slice67 = state.slice140 ^ state.slice67;
	    state.slice138 = state.slice67 ^ state.slice138;
	    state.slice81 = state.slice138 ^ state.slice81;
	    // After slice43 is updated, the group below uses slice121 as a selector and slice35 and
	    // slice27 as masks on the pairings of slice43 with slice5, slice112, slice118, slice129,
	    // slice135 and slice159. Its outputs go to slice46, slice6, slice20 and slice135.
	    state.slice43 = state.slice81 ^ state.slice43;
	    state.slice81 = state.slice135 & ~state.slice43;
	    state.slice138 = state.slice135 & ~state.slice43;
	    state.slice138 = state.slice159 ^ state.slice138;
	    state.slice67 = state.slice121 & state.slice138;
	    state.slice140 = state.slice112 & ~state.slice43;
	    state.slice140 = state.slice121 & state.slice140;
	    state.slice88 = state.slice129 & ~state.slice43;
	    state.slice88 = state.slice164 ^ state.slice88;
	    state.slice88 = state.slice35 & ~state.slice88;
	    state.slice77 = state.slice43 | state.slice5;
	    state.slice77 = state.slice51 ^ state.slice77;
	    state.slice77 = state.slice121 & state.slice77;
	    state.slice56 = state.slice5 & ~state.slice43;
	    state.slice56 = state.slice51 ^ state.slice56;
	    state.slice74 = state.slice5 & ~state.slice43;
	    state.slice74 = state.slice135 ^ state.slice74;
	    state.slice74 = state.slice121 & state.slice74;
	    state.slice124 = state.slice5 & ~state.slice43;
	    state.slice124 = state.slice159 ^ state.slice124;
	    state.slice74 = state.slice124 ^ state.slice74;
	    state.slice74 = state.slice35 & ~state.slice74;
	    state.slice124 = state.slice43 | state.slice112;
	    state.slice141 = state.slice121 & ~state.slice124;
	    // slice104 serves as scratch five times in this group. Each value is consumed, by
	    // slice140, slice139, slice88 and then the slice164 chain, before the next write.
	    state.slice104 = state.slice129 ^ state.slice43;
	    state.slice140 = state.slice104 ^ state.slice140;
	    state.slice104 = state.slice135 & ~state.slice43;
	    state.slice104 = state.slice5 ^ state.slice104;
	    state.slice104 = state.slice104 | state.slice121;
	    state.slice104 = state.slice56 ^ state.slice104;
	    state.slice139 = state.slice118 ^ state.slice43;
	    state.slice139 = state.slice121 & state.slice139;
	    state.slice139 = state.slice81 ^ state.slice139;
	    state.slice139 = state.slice35 & ~state.slice139;
	    state.slice139 = state.slice104 ^ state.slice139;
	    state.slice104 = state.slice43 | state.slice118;
	    state.slice104 = state.slice121 & state.slice104;
	    state.slice104 = state.slice138 ^ state.slice104;
	    state.slice88 = state.slice104 ^ state.slice88;
	    state.slice104 = state.slice5 & ~state.slice43;
	    state.slice104 = state.slice118 ^ state.slice104;
	    state.slice104 = state.slice121 & ~state.slice104;
	    state.slice129 = state.slice129 & ~state.slice43;
	    state.slice129 = state.slice135 ^ state.slice129;
	    state.slice135 = state.slice43 | state.slice5;
	    state.slice135 = state.slice112 ^ state.slice135;
	    state.slice135 = state.slice135 | state.slice121;
	    state.slice135 = state.slice124 ^ state.slice135;
	    state.slice135 = state.slice35 & state.slice135;
	    state.slice135 = state.slice140 ^ state.slice135;
	    state.slice135 = state.slice27 & ~state.slice135;
	    state.slice159 = state.slice43 | state.slice159;
	    state.slice159 = state.slice112 ^ state.slice159;
	    state.slice67 = state.slice159 ^ state.slice67;
	    state.slice159 = state.slice164 ^ state.slice43;
	    state.slice140 = state.slice121 & state.slice159;
	    state.slice140 = state.slice56 ^ state.slice140;
	    state.slice56 = state.slice159 ^ state.slice121;
	    state.slice74 = state.slice56 ^ state.slice74;
	    state.slice135 = state.slice74 ^ state.slice135;
	    // slice135 takes a final XOR with slice86 and is not read again in this method, so the
	    // value stays in the state for the next reader.
	    state.slice135 = state.slice135 ^ state.slice86;
	    state.slice159 = state.slice121 & ~state.slice159;
	    state.slice159 = state.slice129 ^ state.slice159;
	    state.slice159 = state.slice35 & state.slice159;
	    state.slice159 = state.slice164 ^ state.slice159;
	    state.slice159 = state.slice27 & ~state.slice159;
	    state.slice164 = state.slice5 & ~state.slice43;
	    state.slice164 = state.slice5 ^ state.slice164;
	    state.slice104 = state.slice164 ^ state.slice104;
	    state.slice104 = state.slice35 & ~state.slice104;
	    state.slice104 = state.slice67 ^ state.slice104;
	    state.slice159 = state.slice104 ^ state.slice159;
	    // slice46 is updated here. Its earlier reads as an OR term in the slice62 group all saw
	    // the entry value.
	    state.slice46 = state.slice159 ^ state.slice46;
	    state.slice159 = state.slice43 | state.slice51;
	    state.slice159 = state.slice112 ^ state.slice159;
	    state.slice77 = state.slice159 ^ state.slice77;
	    state.slice77 = state.slice35 & ~state.slice77;
	    state.slice77 = state.slice140 ^ state.slice77;
	    state.slice77 = state.slice77 & state.slice27;
	    state.slice77 = state.slice139 ^ state.slice77;
	    // slice6 is updated here. Its earlier reads as a mask in the slice60 and slice52 groups
	    // all saw the entry value.
	    state.slice6 = state.slice77 ^ state.slice6;
	    state.slice77 = state.slice43 | state.slice5;
	    state.slice141 = state.slice77 ^ state.slice141;
	    state.slice118 = state.slice118 & ~state.slice43;
	    state.slice118 = state.slice35 & state.slice118;
	    state.slice118 = state.slice141 ^ state.slice118;
	    state.slice118 = state.slice27 & state.slice118;
	    state.slice118 = state.slice88 ^ state.slice118;
	    // slice20 receives its only update, and nothing in this method reads it afterwards.
	    state.slice20 = state.slice118 ^ state.slice20;
	    // slice89 still holds slice34 XOR slice2, and slice157 holds slice2 AND NOT slice34 from
	    // the start of the slice34 group. ORing slice105 into the chain forces a 1 wherever
	    // slice105 is set. slice113 is then XORed in and the result is folded into slice45.
	    state.slice89 = state.slice26 & state.slice89;
	    state.slice89 = state.slice157 ^ state.slice89;
	    state.slice103 = state.slice89 ^ state.slice103;
	    state.slice103 = state.slice105 | state.slice103;
	    state.slice103 = state.slice113 ^ state.slice103;
	    state.slice45 = state.slice103 ^ state.slice45;
	    // The closing steps store the pairings of slice45 with slice29 and slice53. slice113
	    // becomes slice29 XOR (slice53 OR slice45 OR slice29), which is (slice53 OR slice45) AND
	    // NOT slice29. slice89 becomes slice53 AND NOT slice45, and slice157 becomes slice45 AND
	    // NOT slice53. These values are written to the state and not used further here.
	    state.slice103 = state.slice45 | state.slice29;
	    state.slice113 = state.slice53 | state.slice103;
	    state.slice113 = state.slice29 ^ state.slice113;
	    state.slice89 = state.slice53 | state.slice45;
	    state.slice89 = state.slice45 ^ state.slice89;
	    state.slice157 = state.slice45 & ~state.slice53;
	}
}
