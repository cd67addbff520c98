/*
 * Evaluates a fixed network of bitwise Boolean operations over the numbered fields of a shared
 * CipherState. Each statement combines two fields with AND, AND-NOT, OR or XOR and stores the
 * result in a field. The operators act bit by bit with no carries, so every bit position of the
 * fields runs as a separate, independent copy of the same circuit. Some fields are updated by
 * XOR-ing a computed term into their own previous value, such as w121, w9, w96 and w30. Others are
 * overwritten without their old value being read, so the exact statement order carries every data
 * dependency. The constructor keeps a reference to the state object, and processBlock reads and
 * writes that object's fields in place.
 */
package unnamed;

final class RoundTransform2 implements BlockTransform
{
	/**
	 * Held by reference, not copied, so every field that processBlock reads or assigns belongs to
	 * the object given to the constructor, and other holders of that object see the updates. It is
	 * set once and not reassigned anywhere in this class.
	 */
	private CipherState state;

	/**
	 * Construct a new RoundTransform2, using <tt>state</tt> as its working
	 * data store.
	 * 
	 * @param state
	 *            the working data store for this round
	 */
	RoundTransform2(CipherState state)
	{
		// The reference is stored without a null check. A null state would only show up as a
		// NullPointerException at the first field access in processBlock.
		this.state = state;
	}

	/**
	 * Runs the network in place on the shared state as one straight block with no branches or
	 * loops, so the same statements run whatever the data. Calling it twice without resetting the
	 * state feeds the first call's results into the second, because XOR-updated fields such as
	 * w121 and w30 read their own earlier value.
	 */
	@Override
	public final void processBlock(byte[] input, byte[] output)
	{
		// The steps up to the XOR into w64 build w67 = w69 ^ (w105 | (w139 ^ (w67 & ~w34))). With
		// 4-bit sample values w67=1100, w34=1010, w139=0011, w105=1000 and w69=0101, the steps
		// give 1100&~1010=0100, then ^0011=0111, then |1000=1111, then ^0101=1010.
		state.w67 = state.w67 & ~state.w34;
		state.w67 = state.w139 ^ state.w67;
		state.w67 = state.w105 | state.w67;
		state.w67 = state.w69 ^ state.w67;
		state.w64 = state.w67 ^ state.w64;
		state.w45 = state.w64 ^ state.w45;
		// The same chain shape applies to w114: OR with w2, XOR with w94, OR with w34, XOR with
		// w152. The result is then folded into w96, masked by w10, mixed with w141 and XOR-ed into
		// w43.
		state.w114 = state.w2 | state.w114;
		state.w114 = state.w94 ^ state.w114;
		state.w114 = state.w114 | state.w34;
		state.w114 = state.w152 ^ state.w114;
		state.w96 = state.w114 ^ state.w96;
		state.w96 = state.w10 & state.w96;
		state.w96 = state.w141 ^ state.w96;
		state.w43 = state.w96 ^ state.w43;
		// w78 serves two purposes here. It is first the term XOR-ed into w30 and is then
		// overwritten with w30 & w0, so the XOR into w30 must run before that overwrite.
		state.w78 = state.w116 ^ state.w78;
		state.w30 = state.w78 ^ state.w30;
		state.w78 = state.w30 & state.w0;
		// The next statements derive several masks from w62, w78 (now w30 & w0) and w0. The value
		// w62 & w78 goes into both w96 and w141, and w62 & ~w152 goes into four fields, because
		// each copy is then changed differently.
		state.w116 = state.w62 & ~state.w78;
		state.w96 = state.w62 & state.w78;
		state.w141 = state.w62 & state.w78;
		state.w141 = state.w54 & ~state.w141;
		state.w114 = state.w54 & state.w78;
		state.w152 = state.w0 & ~state.w78;
		state.w94 = state.w62 & ~state.w152;
		state.w64 = state.w62 & ~state.w152;
		state.w64 = state.w30 ^ state.w64;
		state.w67 = state.w62 & ~state.w152;
		state.w67 = state.w78 ^ state.w67;
		state.w67 = state.w67 | state.w54;
		// This step overwrites w152 itself. The three earlier reads of w152, into w94, w64 and
		// w67, must therefore come first, or all three would change.
		state.w152 = state.w62 & ~state.w152;
		state.w69 = state.w30 | state.w160;
		state.w69 = state.w163 ^ state.w69;
		state.w69 = state.w69 ^ state.w38;
		state.w139 = state.w108 & ~state.w30;
		state.w139 = state.w139 & state.w38;
		state.w139 = state.w163 ^ state.w139;
		state.w139 = state.w139 & ~state.w6;
		state.w139 = state.w69 ^ state.w139;
		state.w69 = state.w160 & ~state.w30;
		state.w69 = state.w59 ^ state.w69;
		state.w69 = state.w69 & state.w38;
		// w97 starts as w30 | w0. The next two lines give w87 = (w62 & ~w97) ^ w97, which equals
		// w97 | w62, because the XOR only adds the w62 bits that w97 lacks. For w97=0101 and
		// w62=0011: 0011&~0101=0010, and 0010^0101=0111, which is 0101|0011.
		state.w97 = state.w30 | state.w0;
		state.w87 = state.w62 & ~state.w97;
		state.w87 = state.w97 ^ state.w87;
		state.w87 = state.w54 & ~state.w87;
		state.w111 = state.w62 & state.w97;
		state.w111 = state.w30 ^ state.w111;
		state.w114 = state.w111 ^ state.w114;
		state.w114 = state.w38 | state.w114;
		state.w111 = state.w54 & state.w111;
		state.w162 = state.w97 | state.w54;
		state.w116 = state.w97 ^ state.w116;
		state.w97 = state.w116 ^ state.w54;
		state.w18 = state.w30 & ~state.w0;
		state.w152 = state.w18 ^ state.w152;
		state.w152 = state.w152 & ~state.w54;
		state.w152 = state.w153 ^ state.w152;
		state.w130 = state.w18 ^ state.w62;
		state.w111 = state.w130 ^ state.w111;
		state.w130 = state.w18 & ~state.w54;
		state.w130 = state.w116 ^ state.w130;
		state.w130 = state.w38 | state.w130;
		state.w96 = state.w18 ^ state.w96;
		state.w116 = state.w62 & state.w18;
		state.w116 = state.w78 ^ state.w116;
		state.w116 = state.w54 & ~state.w116;
		state.w116 = state.w96 ^ state.w116;
		state.w116 = state.w116 & ~state.w38;
		state.w116 = state.w97 ^ state.w116;
		state.w18 = state.w62 & state.w18;
		// w97 is rebound to w30 ^ w0 only after its previous value (w116 ^ w54) has been consumed
		// by the w116 step. The w18, w96 and w99 steps that follow use this new value.
		state.w97 = state.w30 ^ state.w0;
		state.w18 = state.w97 ^ state.w18;
		state.w67 = state.w18 ^ state.w67;
		state.w67 = state.w67 & ~state.w38;
		state.w96 = state.w62 & state.w97;
		state.w96 = state.w78 ^ state.w96;
		state.w99 = state.w62 & ~state.w97;
		state.w99 = state.w78 ^ state.w99;
		// w78 becomes w60 ^ (w60 & ~w30), which equals w60 & w30, because the XOR clears exactly
		// the w60 bits where w30 is zero. For w60=1100 and w30=1010 the first step gives 0100 and
		// the second gives 1000.
		state.w78 = state.w60 & ~state.w30;
		state.w78 = state.w60 ^ state.w78;
		state.w78 = state.w78 & state.w38;
		state.w78 = state.w30 ^ state.w78;
		state.w78 = state.w78 & ~state.w6;
		state.w78 = state.w30 ^ state.w78;
		state.w78 = state.w14 & ~state.w78;
		state.w147 = state.w0 & ~state.w30;
		// w62 & w147 is computed three times, into w144 and twice into w99, because each copy is
		// overwritten before the next one is needed.
		state.w144 = state.w62 & state.w147;
		state.w66 = state.w54 & ~state.w144;
		state.w66 = state.w64 ^ state.w66;
		state.w66 = state.w38 | state.w66;
		state.w66 = state.w111 ^ state.w66;
		state.w144 = state.w54 & state.w144;
		state.w144 = state.w99 ^ state.w144;
		state.w99 = state.w62 & state.w147;
		state.w99 = state.w97 ^ state.w99;
		state.w141 = state.w99 ^ state.w141;
		state.w141 = state.w38 | state.w141;
		// w99 = w147 ^ (w62 & w147) reduces to w147 & ~w62.
		state.w99 = state.w62 & state.w147;
		state.w99 = state.w147 ^ state.w99;
		state.w99 = state.w54 & state.w99;
		state.w99 = state.w18 ^ state.w99;
		state.w130 = state.w99 ^ state.w130;
		state.w130 = state.w46 & state.w130;
		state.w130 = state.w66 ^ state.w130;
		// w121 absorbs the accumulated w130 term. It is read at once as a mask by w161, w76 and
		// w130, and again by the w29 and w51 groups further on, so this update must come before
		// all of those reads.
		state.w121 = state.w130 ^ state.w121;
		state.w161 = state.w121 | state.w161;
		state.w76 = state.w76 & ~state.w121;
		state.w130 = state.w121 | state.w157;
		state.w66 = state.w54 & state.w147;
		state.w66 = state.w153 ^ state.w66;
		state.w66 = state.w66 & ~state.w38;
		state.w66 = state.w144 ^ state.w66;
		state.w66 = state.w46 & ~state.w66;
		state.w66 = state.w116 ^ state.w66;
		// w9 takes the XOR of the w66 chain. The statements that follow combine w9 with w134, w115
		// and w89 into many intermediate terms, which are then XOR-ed into w137, w164, w86 and
		// w158.
		state.w9 = state.w66 ^ state.w9;
		state.w66 = state.w9 & state.w134;
		state.w116 = state.w66 & ~state.w115;
		state.w144 = state.w66 & ~state.w115;
		state.w137 = state.w66 ^ state.w137;
		// w66 is rebound to w9 & ~w134. The following w153 = w66 ^ (w66 & ~w115) equals w66 &
		// w115.
		state.w66 = state.w9 & ~state.w134;
		state.w153 = state.w66 & ~state.w115;
		state.w153 = state.w66 ^ state.w153;
		state.w99 = state.w66 ^ state.w115;
		state.w18 = state.w89 & ~state.w99;
		state.w97 = state.w89 & state.w99;
		state.w97 = state.w137 ^ state.w97;
		state.w66 = state.w66 & state.w89;
		state.w66 = state.w153 ^ state.w66;
		state.w153 = state.w134 ^ state.w9;
		state.w137 = state.w153 & ~state.w89;
		state.w151 = state.w153 ^ state.w151;
		state.w111 = state.w89 & state.w151;
		state.w64 = state.w89 & ~state.w151;
		state.w64 = state.w9 ^ state.w64;
		// w124 = (w134 | w9) & ~w9 equals w134 & ~w9, the same value computed again into w151
		// further on. w74 keeps the OR for the later XOR steps.
		state.w74 = state.w134 | state.w9;
		state.w124 = state.w74 & ~state.w9;
		state.w143 = state.w89 | state.w124;
		state.w143 = state.w99 ^ state.w143;
		state.w164 = state.w124 ^ state.w164;
		state.w124 = state.w164 & state.w89;
		state.w124 = state.w9 ^ state.w124;
		state.w164 = state.w164 & state.w89;
		state.w116 = state.w74 ^ state.w116;
		state.w164 = state.w116 ^ state.w164;
		state.w86 = state.w74 ^ state.w86;
		state.w86 = state.w86 & ~state.w89;
		state.w116 = state.w9 & ~state.w115;
		state.w116 = state.w134 ^ state.w116;
		state.w116 = state.w116 & ~state.w89;
		state.w116 = state.w151 ^ state.w116;
		state.w151 = state.w134 & ~state.w9;
		state.w144 = state.w151 ^ state.w144;
		state.w18 = state.w144 ^ state.w18;
		state.w144 = state.w151 & ~state.w115;
		state.w144 = state.w74 ^ state.w144;
		state.w111 = state.w144 ^ state.w111;
		state.w137 = state.w144 ^ state.w137;
		state.w151 = state.w151 & ~state.w115;
		state.w151 = state.w9 ^ state.w151;
		state.w158 = state.w151 ^ state.w158;
		state.w151 = state.w9 ^ state.w115;
		state.w151 = state.w89 | state.w151;
		state.w151 = state.w153 ^ state.w151;
		// From here w147, w54, w30, w60, w38, w6, w126 and w14 feed a chain that ends with w96
		// absorbing w33. w96 then acts as the selector for the next group.
		state.w94 = state.w147 ^ state.w94;
		state.w94 = state.w54 & state.w94;
		state.w94 = state.w96 ^ state.w94;
		state.w67 = state.w94 ^ state.w67;
		state.w94 = state.w126 ^ state.w30;
		state.w94 = state.w94 & ~state.w38;
		state.w94 = state.w126 ^ state.w94;
		state.w94 = state.w6 | state.w94;
		state.w126 = state.w60 & ~state.w30;
		state.w65 = state.w126 ^ state.w65;
		state.w65 = state.w6 | state.w65;
		state.w96 = state.w126 & state.w38;
		state.w96 = state.w163 ^ state.w96;
		state.w96 = state.w6 | state.w96;
		state.w96 = state.w126 ^ state.w96;
		state.w96 = state.w14 & state.w96;
		state.w96 = state.w139 ^ state.w96;
		// No statement down to the w86 step reassigns w96, so every read of w96 in that range sees
		// the value produced here.
		state.w96 = state.w96 ^ state.w33;
		state.w164 = state.w164 & ~state.w96;
		state.w164 = state.w137 ^ state.w164;
		// The statements from here combine w96 and w41 in several ways: w96 & ~w41, w41 | w96, w96
		// & w41 and w41 ^ w96. The w138 step computes w96 & ~(w96 & w41), which again equals w96 &
		// ~w41.
		state.w137 = state.w96 & ~state.w41;
		state.w139 = state.w57 & state.w137;
		state.w137 = state.w137 ^ state.w57;
		state.w13 = state.w137 ^ state.w13;
		state.w158 = state.w158 | state.w96;
		state.w137 = state.w41 | state.w96;
		state.w126 = state.w57 & ~state.w137;
		state.w126 = state.w96 ^ state.w126;
		state.w126 = state.w126 & state.w3;
		state.w163 = state.w57 & state.w137;
		state.w147 = state.w57 & ~state.w137;
		state.w153 = state.w3 & ~state.w147;
		state.w153 = state.w128 ^ state.w153;
		// w137 still holds w41 | w96 at this point, so w128 = w137 & ~w96 equals w41 & ~w96.
		state.w128 = state.w137 & ~state.w96;
		state.w144 = state.w137 ^ state.w57;
		state.w74 = state.w3 | state.w144;
		state.w131 = state.w137 ^ state.w131;
		state.w126 = state.w131 ^ state.w126;
		state.w131 = state.w96 & state.w41;
		state.w99 = state.w3 | state.w131;
		state.w100 = state.w131 ^ state.w57;
		state.w100 = state.w100 ^ state.w3;
		state.w138 = state.w96 & ~state.w131;
		state.w139 = state.w138 ^ state.w139;
		state.w72 = state.w138 ^ state.w72;
		state.w72 = state.w3 | state.w72;
		state.w72 = state.w57 ^ state.w72;
		state.w150 = state.w138 ^ state.w150;
		state.w138 = state.w3 & ~state.w150;
		state.w106 = state.w41 ^ state.w96;
		state.w163 = state.w106 ^ state.w163;
		state.w163 = state.w3 | state.w163;
		state.w155 = state.w57 & state.w106;
		state.w155 = state.w131 ^ state.w155;
		state.w155 = state.w155 & ~state.w3;
		state.w155 = state.w150 ^ state.w155;
		state.w150 = state.w57 & state.w106;
		state.w150 = state.w128 ^ state.w150;
		state.w150 = state.w3 & ~state.w150;
		state.w106 = state.w57 & ~state.w106;
		state.w106 = state.w137 ^ state.w106;
		state.w106 = state.w3 | state.w106;
		state.w106 = state.w147 ^ state.w106;
		state.w79 = state.w96 ^ state.w79;
		state.w163 = state.w79 ^ state.w163;
		state.w127 = state.w79 ^ state.w127;
		state.w124 = state.w96 | state.w124;
		state.w124 = state.w66 ^ state.w124;
		state.w66 = state.w3 & ~state.w96;
		state.w66 = state.w139 ^ state.w66;
		state.w18 = state.w18 & ~state.w96;
		state.w18 = state.w97 ^ state.w18;
		state.w64 = state.w64 & ~state.w96;
		state.w64 = state.w151 ^ state.w64;
		// w151 = w96 ^ (w57 & ~w96) equals w96 | w57.
		state.w151 = state.w57 & ~state.w96;
		state.w151 = state.w96 ^ state.w151;
		state.w150 = state.w151 ^ state.w150;
		state.w151 = state.w3 | state.w151;
		state.w111 = state.w111 & ~state.w96;
		state.w111 = state.w116 ^ state.w111;
		state.w86 = state.w96 | state.w86;
		state.w86 = state.w143 ^ state.w86;
		state.w143 = state.w75 & ~state.w30;
		state.w143 = state.w59 ^ state.w143;
		state.w59 = state.w143 & state.w38;
		state.w71 = state.w143 ^ state.w71;
		state.w143 = state.w108 & ~state.w30;
		state.w143 = state.w160 ^ state.w143;
		state.w59 = state.w143 ^ state.w59;
		state.w59 = state.w6 | state.w59;
		state.w75 = state.w75 & ~state.w30;
		state.w75 = state.w108 ^ state.w75;
		state.w75 = state.w75 & state.w38;
		// w160 is rebound to w30 ^ w62 only after its earlier value has been read by the w69 and
		// w143 chains.
		state.w160 = state.w30 ^ state.w62;
		state.w162 = state.w160 ^ state.w162;
		state.w141 = state.w162 ^ state.w141;
		state.w87 = state.w160 ^ state.w87;
		state.w114 = state.w87 ^ state.w114;
		state.w114 = state.w46 & ~state.w114;
		state.w114 = state.w67 ^ state.w114;
		state.w11 = state.w114 ^ state.w11;
		state.w114 = state.w30 | state.w60;
		state.w114 = state.w92 ^ state.w114;
		state.w69 = state.w114 ^ state.w69;
		state.w75 = state.w114 ^ state.w75;
		state.w59 = state.w75 ^ state.w59;
		state.w75 = state.w30 | state.w60;
		state.w75 = state.w22 ^ state.w75;
		state.w75 = state.w75 & ~state.w38;
		state.w75 = state.w6 | state.w75;
		state.w75 = state.w69 ^ state.w75;
		state.w75 = state.w14 & ~state.w75;
		state.w69 = state.w30 | state.w108;
		state.w69 = state.w38 & state.w69;
		state.w69 = state.w143 ^ state.w69;
		state.w94 = state.w69 ^ state.w94;
		state.w78 = state.w94 ^ state.w78;
		state.w29 = state.w78 ^ state.w29;
		// w78 is reused to hold w45 ^ w29. The w53 group reads it several times before w78 is
		// overwritten again in the w22 group.
		state.w78 = state.w45 ^ state.w29;
		state.w95 = state.w29 | state.w95;
		state.w95 = state.w73 ^ state.w95;
		state.w73 = state.w95 & ~state.w121;
		state.w95 = state.w121 & ~state.w95;
		state.w113 = state.w113 & ~state.w29;
		state.w113 = state.w110 ^ state.w113;
		state.w73 = state.w113 ^ state.w73;
		state.w34 = state.w73 ^ state.w34;
		state.w95 = state.w113 ^ state.w95;
		state.w149 = state.w95 ^ state.w149;
		state.w145 = state.w145 & ~state.w29;
		state.w145 = state.w85 ^ state.w145;
		state.w85 = state.w145 & ~state.w121;
		state.w145 = state.w121 & ~state.w145;
		state.w95 = state.w45 & ~state.w29;
		state.w113 = state.w95 & ~state.w37;
		state.w73 = state.w95 & ~state.w37;
		// With w110 = w45 & w29, the step w94 = w29 & ~w110 equals w29 & ~w45. The step w143 =
		// (w29 | w45) & ~w29 equals w45 & ~w29, and w145 a few steps on repeats w29 & ~w45.
		state.w110 = state.w45 & state.w29;
		state.w94 = state.w29 & ~state.w110;
		state.w69 = state.w37 | state.w94;
		state.w143 = state.w29 | state.w45;
		state.w143 = state.w143 & ~state.w29;
		state.w107 = state.w29 | state.w107;
		state.w107 = state.w120 ^ state.w107;
		state.w85 = state.w107 ^ state.w85;
		// w62 is updated here, after every read of its old value in the earlier groups.
		state.w62 = state.w85 ^ state.w62;
		state.w145 = state.w107 ^ state.w145;
		state.w52 = state.w145 ^ state.w52;
		state.w145 = state.w29 & ~state.w45;
		state.w122 = state.w30 ^ state.w122;
		state.w68 = state.w122 ^ state.w68;
		state.w68 = state.w68 & ~state.w38;
		state.w68 = state.w152 ^ state.w68;
		state.w68 = state.w46 & state.w68;
		state.w68 = state.w141 ^ state.w68;
		state.w61 = state.w68 ^ state.w61;
		// This group combines w61 with w15, w23, w31, w7 and w39. w15 & ~w61 and w15 & w61 are
		// each recomputed several times, because the fields holding them are overwritten before
		// reuse.
		state.w68 = state.w31 | state.w61;
		state.w141 = state.w15 & ~state.w61;
		state.w152 = state.w15 & ~state.w61;
		state.w122 = state.w15 & state.w61;
		state.w122 = state.w31 & ~state.w122;
		state.w133 = state.w61 ^ state.w133;
		state.w107 = state.w61 & ~state.w23;
		state.w85 = state.w15 & state.w107;
		// With w107 = w61 & ~w23, the step w120 = w61 & ~w107 equals w61 & w23. That is the same
		// value stored into w67 a few steps later.
		state.w120 = state.w61 & ~state.w107;
		state.w114 = state.w31 & ~state.w120;
		// w92 = w107 ^ (w15 & ~w107) equals w107 | w15.
		state.w92 = state.w15 & ~state.w107;
		state.w92 = state.w107 ^ state.w92;
		state.w67 = state.w61 & state.w23;
		state.w87 = state.w67 ^ state.w15;
		state.w68 = state.w87 ^ state.w68;
		state.w87 = state.w87 & state.w31;
		state.w160 = state.w15 & state.w61;
		state.w162 = state.w15 & ~state.w61;
		state.w162 = state.w162 & state.w31;
		state.w162 = state.w140 ^ state.w162;
		state.w162 = state.w7 & ~state.w162;
		state.w140 = state.w15 & ~state.w61;
		state.w140 = state.w107 ^ state.w140;
		state.w107 = state.w15 & state.w61;
		state.w107 = state.w67 ^ state.w107;
		state.w116 = state.w107 & state.w31;
		// w97 = w107 ^ (w107 & ~w31) equals w107 & w31, the same value already stored in w116 on
		// the line above.
		state.w97 = state.w107 & ~state.w31;
		state.w97 = state.w107 ^ state.w97;
		state.w97 = state.w7 & state.w97;
		state.w97 = state.w39 | state.w97;
		state.w107 = state.w15 & state.w61;
		state.w139 = state.w15 & ~state.w61;
		state.w139 = state.w67 ^ state.w139;
		state.w139 = state.w139 & state.w31;
		state.w139 = state.w133 ^ state.w139;
		state.w139 = state.w7 & state.w139;
		state.w133 = state.w23 ^ state.w61;
		state.w107 = state.w133 ^ state.w107;
		state.w107 = state.w107 & ~state.w31;
		state.w107 = state.w140 ^ state.w107;
		state.w67 = state.w15 & ~state.w133;
		state.w67 = state.w67 & state.w31;
		state.w141 = state.w133 ^ state.w141;
		state.w116 = state.w141 ^ state.w116;
		state.w116 = state.w7 & state.w116;
		state.w116 = state.w68 ^ state.w116;
		state.w87 = state.w133 ^ state.w87;
		state.w136 = state.w87 ^ state.w136;
		state.w87 = state.w61 & ~state.w110;
		// w133 changes from w23 ^ w61 to w23 & ~w61. The later step w152 = w133 | w61 therefore
		// equals w23 | w61.
		state.w133 = state.w23 & ~state.w61;
		state.w68 = state.w31 & ~state.w133;
		state.w68 = state.w140 ^ state.w68;
		state.w68 = state.w7 & state.w68;
		state.w152 = state.w133 ^ state.w152;
		state.w140 = state.w31 & ~state.w152;
		state.w140 = state.w120 ^ state.w140;
		state.w68 = state.w140 ^ state.w68;
		state.w68 = state.w68 & ~state.w39;
		state.w68 = state.w116 ^ state.w68;
		state.w50 = state.w68 ^ state.w50;
		state.w152 = state.w31 & ~state.w152;
		state.w152 = state.w92 ^ state.w152;
		state.w162 = state.w152 ^ state.w162;
		state.w152 = state.w133 | state.w61;
		state.w160 = state.w152 ^ state.w160;
		state.w122 = state.w160 ^ state.w122;
		state.w122 = state.w7 & state.w122;
		state.w122 = state.w114 ^ state.w122;
		state.w122 = state.w122 | state.w39;
		state.w122 = state.w136 ^ state.w122;
		state.w122 = state.w122 ^ state.w28;
		state.w85 = state.w152 ^ state.w85;
		state.w67 = state.w85 ^ state.w67;
		state.w139 = state.w67 ^ state.w139;
		state.w139 = state.w139 & ~state.w39;
		state.w139 = state.w162 ^ state.w139;
		state.w54 = state.w139 ^ state.w54;
		// w133 still holds w23 & ~w61 here, and w139 = w133 ^ (w15 & w133) reduces to w133 & ~w15.
		state.w139 = state.w15 & state.w133;
		state.w139 = state.w133 ^ state.w139;
		state.w139 = state.w7 & ~state.w139;
		state.w139 = state.w107 ^ state.w139;
		state.w97 = state.w139 ^ state.w97;
		state.w32 = state.w97 ^ state.w32;
		state.w108 = state.w108 & ~state.w30;
		state.w108 = state.w60 ^ state.w108;
		state.w108 = state.w108 & state.w38;
		state.w108 = state.w6 | state.w108;
		state.w108 = state.w71 ^ state.w108;
		state.w75 = state.w108 ^ state.w75;
		state.w55 = state.w75 ^ state.w55;
		// w55 has just absorbed the w75 chain, so both w48 and w91 use its new value.
		state.w48 = state.w48 & ~state.w55;
		state.w91 = state.w55 & ~state.w91;
		state.w75 = state.w30 | state.w60;
		state.w75 = state.w38 & ~state.w75;
		state.w65 = state.w75 ^ state.w65;
		state.w65 = state.w14 & state.w65;
		state.w65 = state.w59 ^ state.w65;
		state.w51 = state.w65 ^ state.w51;
		state.w142 = state.w51 ^ state.w142;
		// This group works on w51, w5, w27 and w121. w65 first holds w5 | w51 and is widened to
		// w27 | w5 | w51 only after w59 has read it.
		state.w65 = state.w5 | state.w51;
		state.w59 = state.w27 | state.w65;
		state.w59 = state.w121 | state.w59;
		state.w65 = state.w27 | state.w65;
		state.w75 = state.w51 & ~state.w5;
		state.w108 = state.w75 & ~state.w27;
		state.w71 = state.w75 & ~state.w121;
		state.w97 = state.w75 ^ state.w27;
		state.w97 = state.w97 ^ state.w121;
		// With w75 = w51 & ~w5, the step w139 = w51 & ~w75 equals w51 & w5, the same value as the
		// w162 step a little further on.
		state.w139 = state.w51 & ~state.w75;
		state.w107 = state.w121 | state.w139;
		state.w107 = state.w51 ^ state.w107;
		state.w133 = state.w139 ^ state.w27;
		state.w133 = state.w133 & ~state.w121;
		state.w133 = state.w157 ^ state.w133;
		state.w65 = state.w139 ^ state.w65;
		state.w65 = state.w65 & ~state.w121;
		state.w65 = state.w51 ^ state.w65;
		state.w139 = state.w75 & ~state.w27;
		state.w157 = state.w27 | state.w75;
		state.w76 = state.w157 ^ state.w76;
		state.w157 = state.w51 & ~state.w27;
		state.w162 = state.w51 & state.w5;
		state.w67 = state.w5 ^ state.w51;
		state.w85 = state.w67 & ~state.w27;
		state.w85 = state.w162 ^ state.w85;
		state.w161 = state.w85 ^ state.w161;
		state.w85 = state.w67 & ~state.w27;
		state.w85 = state.w75 ^ state.w85;
		state.w157 = state.w67 ^ state.w157;
		state.w157 = state.w121 | state.w157;
		// w75 switches from w51 & ~w5 to w5 & ~w51, and every read of the old value comes before
		// this step. The w162 = w75 | w51 step that follows therefore reduces to w5 | w51.
		state.w75 = state.w5 & ~state.w51;
		state.w162 = state.w27 | state.w75;
		state.w162 = state.w67 ^ state.w162;
		state.w157 = state.w162 ^ state.w157;
		state.w162 = state.w27 | state.w75;
		state.w162 = state.w5 ^ state.w162;
		state.w152 = state.w121 | state.w162;
		state.w71 = state.w162 ^ state.w71;
		state.w162 = state.w75 | state.w51;
		// w162 & ~w27 is written into w136 three times, because each copy is consumed or changed
		// before the next one is made.
		state.w136 = state.w162 & ~state.w27;
		state.w130 = state.w136 ^ state.w130;
		state.w59 = state.w136 ^ state.w59;
		state.w136 = state.w162 & ~state.w27;
		state.w136 = state.w51 ^ state.w136;
		state.w152 = state.w136 ^ state.w152;
		state.w136 = state.w162 & ~state.w27;
		state.w136 = state.w67 ^ state.w136;
		state.w136 = state.w121 | state.w136;
		state.w139 = state.w162 ^ state.w139;
		state.w136 = state.w139 ^ state.w136;
		state.w139 = state.w75 & ~state.w27;
		state.w139 = state.w67 ^ state.w139;
		state.w139 = state.w121 | state.w139;
		state.w139 = state.w142 ^ state.w139;
		state.w108 = state.w75 ^ state.w108;
		state.w108 = state.w108 ^ state.w121;
		// A separate chain through w17, w1, w25, w33, w80, w63 and w103 ends in the XOR into w12.
		// The new w12 then feeds the group that combines it with w4, w112, w146, w36 and w28.
		state.w1 = state.w17 & ~state.w1;
		state.w25 = state.w1 & ~state.w25;
		state.w25 = state.w33 & ~state.w25;
		state.w80 = state.w25 ^ state.w80;
		state.w80 = state.w80 | state.w63;
		state.w80 = state.w103 ^ state.w80;
		state.w12 = state.w80 ^ state.w12;
		state.w80 = state.w12 & ~state.w101;
		state.w80 = state.w80 & ~state.w36;
		state.w103 = state.w12 & state.w4;
		state.w103 = state.w20 ^ state.w103;
		state.w25 = state.w4 ^ state.w12;
		// w33 = w112 ^ (w12 & ~w112) equals w12 | w112.
		state.w33 = state.w12 & ~state.w112;
		state.w33 = state.w112 ^ state.w33;
		state.w33 = state.w33 | state.w36;
		state.w1 = state.w12 & state.w4;
		state.w1 = state.w70 ^ state.w1;
		state.w70 = state.w12 & ~state.w146;
		state.w70 = state.w112 ^ state.w70;
		state.w17 = state.w70 | state.w36;
		state.w17 = state.w25 ^ state.w17;
		state.w70 = state.w70 | state.w36;
		state.w70 = state.w1 ^ state.w70;
		state.w70 = state.w28 | state.w70;
		state.w1 = state.w12 & ~state.w20;
		state.w1 = state.w98 ^ state.w1;
		state.w33 = state.w1 ^ state.w33;
		state.w104 = state.w12 & state.w104;
		state.w104 = state.w36 | state.w104;
		state.w1 = state.w12 & ~state.w4;
		state.w1 = state.w146 ^ state.w1;
		state.w104 = state.w1 ^ state.w104;
		state.w70 = state.w104 ^ state.w70;
		state.w129 = state.w12 & ~state.w129;
		state.w129 = state.w101 ^ state.w129;
		state.w80 = state.w129 ^ state.w80;
		state.w129 = state.w12 & ~state.w146;
		state.w129 = state.w129 & ~state.w36;
		state.w129 = state.w103 ^ state.w129;
		state.w129 = state.w129 & ~state.w28;
		state.w129 = state.w17 ^ state.w129;
		state.w146 = state.w12 & state.w146;
		state.w146 = state.w112 ^ state.w146;
		state.w77 = state.w146 ^ state.w77;
		state.w77 = state.w28 | state.w77;
		state.w77 = state.w33 ^ state.w77;
		state.w33 = state.w58 & ~state.w77;
		state.w33 = state.w70 ^ state.w33;
		// w63 absorbs w33 here and is not reassigned later in the method, so all following reads
		// of w63 see this value.
		state.w63 = state.w33 ^ state.w63;
		state.w33 = state.w31 & ~state.w63;
		state.w112 = state.w39 & ~state.w33;
		state.w17 = state.w33 ^ state.w39;
		state.w17 = state.w17 & ~state.w55;
		state.w103 = state.w39 & state.w33;
		state.w103 = state.w103 & ~state.w55;
		state.w103 = state.w33 ^ state.w103;
		// Since w33 is still w31 & ~w63, the step w101 = w31 & ~w33 equals w31 & w63. The next
		// step, w104 = w101 ^ (w39 & ~w101), equals w101 | w39.
		state.w101 = state.w31 & ~state.w33;
		state.w104 = state.w39 & ~state.w101;
		state.w104 = state.w101 ^ state.w104;
		state.w101 = state.w39 & ~state.w101;
		state.w101 = state.w55 | state.w101;
		state.w1 = state.w39 & ~state.w33;
		state.w98 = state.w63 ^ state.w31;
		state.w25 = state.w39 & state.w98;
		state.w25 = state.w33 ^ state.w25;
		state.w142 = state.w39 & state.w98;
		state.w67 = state.w98 ^ state.w39;
		state.w67 = state.w67 & ~state.w55;
		state.w112 = state.w98 ^ state.w112;
		state.w101 = state.w112 ^ state.w101;
		state.w98 = state.w39 & ~state.w98;
		state.w98 = state.w33 ^ state.w98;
		state.w48 = state.w98 ^ state.w48;
		state.w48 = state.w47 & ~state.w48;
		state.w98 = state.w63 & state.w31;
		state.w98 = state.w39 & state.w98;
		state.w98 = state.w31 ^ state.w98;
		state.w98 = state.w55 | state.w98;
		state.w33 = state.w39 & ~state.w63;
		state.w98 = state.w33 ^ state.w98;
		state.w124 = state.w63 & ~state.w124;
		state.w124 = state.w64 ^ state.w124;
		// w12 and then w30 are updated here. Later reads of w30, such as in the w60 and w22
		// groups, see these new values, not the ones read at the start of the method.
		state.w12 = state.w124 ^ state.w12;
		state.w164 = state.w164 & ~state.w63;
		state.w164 = state.w86 ^ state.w164;
		state.w30 = state.w164 ^ state.w30;
		state.w164 = state.w63 | state.w31;
		state.w118 = state.w164 ^ state.w118;
		state.w124 = state.w55 & ~state.w118;
		state.w124 = state.w104 ^ state.w124;
		state.w124 = state.w47 & ~state.w124;
		state.w118 = state.w55 | state.w118;
		state.w64 = state.w55 & ~state.w164;
		state.w64 = state.w112 ^ state.w64;
		state.w64 = state.w47 & state.w64;
		state.w112 = state.w39 & state.w63;
		state.w111 = state.w63 & ~state.w111;
		state.w111 = state.w86 ^ state.w111;
		state.w26 = state.w111 ^ state.w26;
		// w26 is paired with w34 and w50. The w114 step computes w26 | (w34 & ~w26), which equals
		// w26 | w34, the same value as w92 two steps later.
		state.w111 = state.w50 & state.w26;
		state.w86 = state.w34 ^ state.w26;
		state.w33 = state.w34 & state.w26;
		state.w162 = state.w34 & ~state.w26;
		state.w114 = state.w26 | state.w162;
		state.w160 = state.w26 & ~state.w34;
		state.w92 = state.w26 | state.w34;
		// w68 = w63 ^ (w39 & ~w63) equals w63 | w39.
		state.w68 = state.w39 & ~state.w63;
		state.w68 = state.w63 ^ state.w68;
		state.w116 = state.w68 & ~state.w55;
		state.w158 = state.w63 & state.w158;
		state.w158 = state.w18 ^ state.w158;
		state.w40 = state.w158 ^ state.w40;
		state.w123 = state.w63 ^ state.w123;
		state.w91 = state.w123 ^ state.w91;
		state.w67 = state.w123 ^ state.w67;
		state.w67 = state.w47 & state.w67;
		state.w67 = state.w91 ^ state.w67;
		state.w91 = state.w63 & ~state.w31;
		state.w142 = state.w91 ^ state.w142;
		state.w17 = state.w142 ^ state.w17;
		state.w48 = state.w17 ^ state.w48;
		state.w125 = state.w91 ^ state.w125;
		state.w125 = state.w125 & ~state.w55;
		state.w125 = state.w25 ^ state.w125;
		state.w125 = state.w47 & state.w125;
		state.w125 = state.w103 ^ state.w125;
		state.w125 = state.w89 | state.w125;
		state.w112 = state.w91 ^ state.w112;
		state.w112 = state.w47 & ~state.w112;
		state.w112 = state.w101 ^ state.w112;
		state.w125 = state.w112 ^ state.w125;
		state.w8 = state.w125 ^ state.w8;
		state.w125 = state.w39 & state.w91;
		state.w125 = state.w91 ^ state.w125;
		state.w125 = state.w125 & ~state.w55;
		state.w125 = state.w164 ^ state.w125;
		state.w124 = state.w125 ^ state.w124;
		state.w124 = state.w124 & ~state.w89;
		state.w124 = state.w48 ^ state.w124;
		state.w124 = state.w124 ^ state.w58;
		state.w1 = state.w91 ^ state.w1;
		state.w116 = state.w1 ^ state.w116;
		state.w64 = state.w116 ^ state.w64;
		state.w91 = state.w31 | state.w91;
		state.w116 = state.w91 ^ state.w39;
		state.w116 = state.w116 & ~state.w55;
		state.w116 = state.w68 ^ state.w116;
		state.w116 = state.w47 & ~state.w116;
		state.w116 = state.w98 ^ state.w116;
		state.w116 = state.w89 | state.w116;
		state.w116 = state.w67 ^ state.w116;
		// After w60 is updated, w116 = w60 ^ (w30 | w60) equals w30 & ~w60. The value w60 & ~w30
		// is stored into w67, w68 and w48, and each copy is then used separately.
		state.w60 = state.w116 ^ state.w60;
		state.w116 = state.w30 | state.w60;
		state.w116 = state.w60 ^ state.w116;
		state.w67 = state.w60 & ~state.w30;
		state.w98 = state.w60 & ~state.w122;
		state.w68 = state.w60 & ~state.w30;
		state.w1 = state.w30 | state.w60;
		state.w48 = state.w60 & ~state.w30;
		state.w91 = state.w39 & state.w91;
		state.w91 = state.w164 ^ state.w91;
		state.w118 = state.w91 ^ state.w118;
		state.w118 = state.w47 & state.w118;
		state.w91 = state.w55 | state.w91;
		state.w91 = state.w104 ^ state.w91;
		state.w118 = state.w91 ^ state.w118;
		state.w118 = state.w118 & ~state.w89;
		state.w118 = state.w64 ^ state.w118;
		state.w10 = state.w118 ^ state.w10;
		state.w77 = state.w77 & ~state.w58;
		state.w77 = state.w70 ^ state.w77;
		// w53 absorbs w77. Together with w29, w45, w37, w61 and w7, it is read by the chains that
		// go on to update w2, w4, w16 and w22.
		state.w53 = state.w77 ^ state.w53;
		state.w77 = state.w29 ^ state.w53;
		state.w77 = state.w77 & ~state.w37;
		state.w70 = state.w53 & state.w110;
		state.w70 = state.w70 & ~state.w37;
		state.w118 = state.w53 & state.w145;
		state.w118 = state.w78 ^ state.w118;
		state.w118 = state.w118 & ~state.w37;
		state.w64 = state.w53 & state.w78;
		state.w64 = state.w78 ^ state.w64;
		state.w91 = state.w53 & ~state.w29;
		state.w91 = state.w91 & state.w37;
		state.w104 = state.w53 & ~state.w45;
		state.w113 = state.w104 ^ state.w113;
		state.w113 = state.w61 & state.w113;
		state.w104 = state.w53 & ~state.w45;
		state.w104 = state.w94 ^ state.w104;
		state.w118 = state.w104 ^ state.w118;
		state.w113 = state.w118 ^ state.w113;
		state.w113 = state.w113 | state.w7;
		state.w118 = state.w95 ^ state.w53;
		state.w118 = state.w118 ^ state.w37;
		state.w104 = state.w53 & ~state.w29;
		state.w104 = state.w29 ^ state.w104;
		state.w164 = state.w104 & ~state.w37;
		state.w164 = state.w78 ^ state.w164;
		state.w104 = state.w37 | state.w104;
		state.w104 = state.w53 ^ state.w104;
		state.w104 = state.w61 & state.w104;
		state.w104 = state.w164 ^ state.w104;
		state.w113 = state.w104 ^ state.w113;
		// w2 is updated, and w2 & ~w149 is then written into three fields (w113, w104, w125) that
		// are transformed differently.
		state.w2 = state.w113 ^ state.w2;
		state.w113 = state.w2 & ~state.w149;
		state.w104 = state.w2 & ~state.w149;
		state.w164 = state.w162 & state.w2;
		state.w164 = state.w10 | state.w164;
		state.w125 = state.w2 & ~state.w149;
		state.w125 = state.w2 ^ state.w125;
		state.w112 = state.w86 & ~state.w2;
		state.w101 = state.w2 & ~state.w160;
		state.w101 = state.w101 & ~state.w10;
		state.w103 = state.w53 & ~state.w29;
		state.w103 = state.w110 ^ state.w103;
		state.w73 = state.w103 ^ state.w73;
		state.w73 = state.w61 & state.w73;
		state.w103 = state.w53 & state.w110;
		state.w103 = state.w78 ^ state.w103;
		state.w25 = state.w53 & state.w45;
		state.w91 = state.w25 ^ state.w91;
		state.w91 = state.w61 & state.w91;
		state.w91 = state.w70 ^ state.w91;
		state.w91 = state.w7 | state.w91;
		state.w25 = state.w37 | state.w25;
		state.w25 = state.w64 ^ state.w25;
		state.w73 = state.w25 ^ state.w73;
		state.w95 = state.w53 & state.w95;
		state.w95 = state.w29 ^ state.w95;
		state.w69 = state.w95 ^ state.w69;
		state.w69 = state.w61 & ~state.w69;
		state.w145 = state.w145 ^ state.w53;
		state.w95 = state.w53 & ~state.w110;
		state.w95 = state.w143 ^ state.w95;
		state.w95 = state.w37 & ~state.w95;
		state.w95 = state.w103 ^ state.w95;
		state.w87 = state.w95 ^ state.w87;
		state.w91 = state.w87 ^ state.w91;
		// w4 is updated and then crossed with w26 and w50. w25 = w4 & ~w143, with w143 = w4 &
		// ~w26, equals w4 & w26, the same value as w87. w50 & w143 is stored four times.
		state.w4 = state.w91 ^ state.w4;
		state.w91 = state.w12 & state.w4;
		state.w87 = state.w4 & state.w26;
		state.w95 = state.w50 & state.w87;
		state.w111 = state.w87 ^ state.w111;
		state.w143 = state.w4 & ~state.w26;
		state.w25 = state.w4 & ~state.w143;
		state.w64 = state.w50 & ~state.w25;
		state.w70 = state.w50 & ~state.w143;
		state.w17 = state.w50 & state.w143;
		state.w142 = state.w50 & state.w143;
		state.w123 = state.w50 & state.w143;
		state.w123 = state.w26 ^ state.w123;
		state.w95 = state.w143 ^ state.w95;
		state.w158 = state.w50 & state.w143;
		// w143 is overwritten only after its four reads through w50 & w143 and its read by w95.
		state.w143 = state.w50 & ~state.w143;
		state.w143 = state.w26 ^ state.w143;
		state.w18 = state.w50 & ~state.w4;
		state.w18 = state.w4 ^ state.w18;
		state.w140 = state.w26 ^ state.w4;
		state.w70 = state.w140 ^ state.w70;
		state.w120 = state.w50 & ~state.w140;
		state.w120 = state.w87 ^ state.w120;
		state.w87 = state.w50 & state.w140;
		state.w87 = state.w25 ^ state.w87;
		state.w25 = state.w26 | state.w4;
		state.w158 = state.w25 ^ state.w158;
		state.w64 = state.w25 ^ state.w64;
		state.w141 = state.w50 & ~state.w4;
		state.w141 = state.w140 ^ state.w141;
		state.w79 = state.w50 & ~state.w4;
		state.w79 = state.w25 ^ state.w79;
		// w137 = (w26 & ~w4) | w4 equals w26 | w4.
		state.w25 = state.w26 & ~state.w4;
		state.w147 = state.w50 & state.w25;
		state.w142 = state.w25 ^ state.w142;
		state.w137 = state.w25 | state.w4;
		state.w128 = state.w50 & state.w137;
		state.w128 = state.w140 ^ state.w128;
		state.w131 = state.w50 & state.w137;
		state.w131 = state.w26 ^ state.w131;
		state.w154 = state.w53 & ~state.w94;
		state.w154 = state.w78 ^ state.w154;
		state.w154 = state.w37 | state.w154;
		state.w154 = state.w103 ^ state.w154;
		state.w69 = state.w154 ^ state.w69;
		state.w69 = state.w69 & ~state.w7;
		state.w69 = state.w73 ^ state.w69;
		// After w16 is updated, w69 = w32 ^ (w16 & ~w32) equals w16 | w32. It sits alongside w16 &
		// ~w32, w16 ^ w32 and w16 & w32.
		state.w16 = state.w69 ^ state.w16;
		state.w69 = state.w16 & ~state.w32;
		state.w69 = state.w32 ^ state.w69;
		state.w73 = state.w16 & ~state.w32;
		state.w154 = state.w32 ^ state.w16;
		state.w103 = state.w16 & state.w32;
		state.w94 = state.w53 & ~state.w94;
		state.w94 = state.w110 ^ state.w94;
		state.w77 = state.w94 ^ state.w77;
		state.w94 = state.w61 & ~state.w77;
		state.w94 = state.w118 ^ state.w94;
		state.w77 = state.w61 & state.w77;
		state.w118 = state.w45 ^ state.w53;
		state.w118 = state.w118 & ~state.w37;
		state.w118 = state.w145 ^ state.w118;
		state.w77 = state.w118 ^ state.w77;
		state.w77 = state.w77 & ~state.w7;
		state.w77 = state.w94 ^ state.w77;
		// w22 is updated and crossed with w60 and w30. w94 starts as (w60 | w22) & ~w60, which is
		// w22 & ~w60, and w78 = w60 & ~(w22 & w60) equals w60 & ~w22.
		state.w22 = state.w77 ^ state.w22;
		state.w77 = state.w60 | state.w22;
		state.w48 = state.w77 ^ state.w48;
		state.w94 = state.w77 & ~state.w60;
		state.w94 = state.w30 | state.w94;
		state.w118 = state.w22 & state.w60;
		state.w145 = state.w30 | state.w118;
		state.w145 = state.w77 ^ state.w145;
		state.w110 = state.w30 | state.w118;
		state.w78 = state.w60 & ~state.w118;
		state.w132 = state.w78 ^ state.w30;
		state.w68 = state.w22 ^ state.w68;
		state.w82 = state.w22 ^ state.w60;
		state.w81 = state.w30 | state.w82;
		state.w81 = state.w118 ^ state.w81;
		state.w102 = state.w82 & ~state.w30;
		state.w102 = state.w77 ^ state.w102;
		state.w77 = state.w22 & ~state.w60;
		state.w110 = state.w77 ^ state.w110;
		state.w56 = state.w77 & ~state.w30;
		state.w56 = state.w60 ^ state.w56;
		// w77 & ~w30 goes into w119 and then into w77 itself. The w110 and w56 steps read w77's
		// earlier value (w22 & ~w60), so they must stay before this overwrite.
		state.w119 = state.w77 & ~state.w30;
		state.w77 = state.w77 & ~state.w30;
		state.w77 = state.w82 ^ state.w77;
		state.w88 = state.w146 ^ state.w88;
		state.w88 = state.w28 | state.w88;
		state.w88 = state.w80 ^ state.w88;
		state.w80 = state.w58 & ~state.w88;
		state.w80 = state.w129 ^ state.w80;
		// w49 absorbs w80 and then acts as an OR mask or an AND-NOT mask in the group that builds
		// the new w14 and w0.
		state.w49 = state.w80 ^ state.w49;
		state.w138 = state.w49 | state.w138;
		state.w138 = state.w99 ^ state.w138;
		state.w138 = state.w134 | state.w138;
		state.w72 = state.w49 | state.w72;
		state.w72 = state.w127 ^ state.w72;
		state.w150 = state.w49 | state.w150;
		state.w150 = state.w66 ^ state.w150;
		state.w150 = state.w150 & ~state.w134;
		state.w144 = state.w144 & ~state.w49;
		state.w144 = state.w100 ^ state.w144;
		state.w74 = state.w49 | state.w74;
		state.w74 = state.w106 ^ state.w74;
		state.w74 = state.w134 | state.w74;
		state.w74 = state.w144 ^ state.w74;
		state.w14 = state.w74 ^ state.w14;
		state.w74 = state.w14 | state.w30;
		state.w144 = state.w1 & ~state.w14;
		state.w155 = state.w49 | state.w155;
		state.w155 = state.w163 ^ state.w155;
		state.w138 = state.w155 ^ state.w138;
		// After w0 is updated, w54 & ~w0 is written into five fields and w54 & w0 into two.
		state.w0 = state.w138 ^ state.w0;
		state.w138 = state.w32 & ~state.w0;
		state.w138 = state.w8 & ~state.w138;
		state.w155 = state.w54 & ~state.w0;
		state.w163 = state.w54 & ~state.w0;
		state.w106 = state.w54 & state.w0;
		state.w100 = state.w54 & state.w0;
		state.w100 = state.w30 & ~state.w100;
		state.w66 = state.w54 & ~state.w0;
		state.w73 = state.w0 & state.w73;
		state.w154 = state.w154 & ~state.w0;
		state.w127 = state.w54 & ~state.w0;
		state.w127 = state.w127 & state.w30;
		state.w99 = state.w54 & ~state.w0;
		state.w13 = state.w13 & ~state.w49;
		state.w13 = state.w153 ^ state.w13;
		state.w13 = state.w134 | state.w13;
		state.w13 = state.w72 ^ state.w13;
		state.w36 = state.w13 ^ state.w36;
		state.w151 = state.w151 & ~state.w49;
		state.w151 = state.w126 ^ state.w151;
		state.w150 = state.w151 ^ state.w150;
		// w105 absorbs w150 and is combined with w34, w160, w114, w92, w86 and w26, with w2 and
		// w10 applied as OR or AND masks.
		state.w105 = state.w150 ^ state.w105;
		state.w150 = state.w105 & state.w160;
		state.w150 = state.w150 & ~state.w2;
		state.w151 = state.w160 ^ state.w105;
		state.w151 = state.w2 | state.w151;
		state.w126 = state.w105 & state.w34;
		state.w126 = state.w33 ^ state.w126;
		state.w33 = state.w126 & ~state.w2;
		state.w13 = state.w105 & state.w114;
		state.w13 = state.w2 | state.w13;
		state.w72 = state.w105 & ~state.w92;
		state.w72 = state.w86 ^ state.w72;
		state.w112 = state.w72 ^ state.w112;
		state.w112 = state.w112 & ~state.w10;
		state.w112 = state.w150 ^ state.w112;
		state.w150 = state.w105 & ~state.w34;
		state.w150 = state.w86 ^ state.w150;
		state.w13 = state.w150 ^ state.w13;
		// w150 = w34 ^ (w105 & w34) equals w34 & ~w105.
		state.w150 = state.w105 & state.w34;
		state.w150 = state.w34 ^ state.w150;
		state.w150 = state.w2 | state.w150;
		state.w162 = state.w105 & state.w162;
		state.w151 = state.w162 ^ state.w151;
		state.w151 = state.w151 | state.w10;
		state.w162 = state.w105 & state.w34;
		state.w162 = state.w160 ^ state.w162;
		state.w162 = state.w162 & ~state.w2;
		state.w162 = state.w126 ^ state.w162;
		state.w162 = state.w162 & ~state.w10;
		state.w162 = state.w13 ^ state.w162;
		state.w13 = state.w2 | state.w105;
		state.w13 = state.w10 & state.w13;
		state.w126 = state.w105 & ~state.w86;
		state.w126 = state.w34 ^ state.w126;
		state.w153 = state.w2 | state.w126;
		state.w80 = state.w105 & ~state.w34;
		state.w80 = state.w2 | state.w80;
		state.w80 = state.w126 ^ state.w80;
		state.w92 = state.w105 & ~state.w92;
		state.w92 = state.w160 ^ state.w92;
		state.w126 = state.w105 & state.w160;
		state.w126 = state.w26 ^ state.w126;
		state.w126 = state.w2 | state.w126;
		state.w126 = state.w72 ^ state.w126;
		state.w101 = state.w126 ^ state.w101;
		state.w126 = state.w105 & ~state.w26;
		state.w126 = state.w86 ^ state.w126;
		state.w150 = state.w126 ^ state.w150;
		state.w13 = state.w150 ^ state.w13;
		state.w150 = state.w10 | state.w150;
		state.w150 = state.w80 ^ state.w150;
		state.w33 = state.w126 ^ state.w33;
		state.w33 = state.w33 | state.w10;
		state.w33 = state.w92 ^ state.w33;
		state.w92 = state.w105 & ~state.w160;
		state.w92 = state.w34 ^ state.w92;
		state.w92 = state.w92 & ~state.w2;
		state.w151 = state.w92 ^ state.w151;
		state.w114 = state.w105 & state.w114;
		state.w114 = state.w160 ^ state.w114;
		state.w153 = state.w114 ^ state.w153;
		state.w164 = state.w153 ^ state.w164;
		state.w58 = state.w88 & ~state.w58;
		state.w58 = state.w129 ^ state.w58;
		// w35 absorbs w58. The remaining statements build on it together with w19, w27, w57, w3,
		// w43 and w135.
		state.w35 = state.w58 ^ state.w35;
		state.w161 = state.w35 | state.w161;
		state.w161 = state.w133 ^ state.w161;
		state.w161 = state.w161 & state.w43;
		state.w65 = state.w65 & ~state.w35;
		state.w65 = state.w108 ^ state.w65;
		state.w75 = state.w35 | state.w75;
		state.w75 = state.w97 ^ state.w75;
		// w108 = w19 & ~w97, with w97 = w19 & ~w35, equals w19 & w35. The value w27 | w108 is then
		// stored twice, and the second copy overwrites w108 after w133 and w58 have read it.
		state.w97 = state.w19 & ~state.w35;
		state.w108 = state.w19 & ~state.w97;
		state.w133 = state.w3 | state.w108;
		state.w58 = state.w27 | state.w108;
		state.w108 = state.w27 | state.w108;
		state.w108 = state.w57 & state.w108;
		// w129 = w97 ^ (w97 & ~w27) equals w97 & w27.
		state.w129 = state.w97 & ~state.w27;
		state.w129 = state.w97 ^ state.w129;
		state.w129 = state.w57 & state.w129;
		state.w157 = state.w157 & ~state.w35;
		state.w157 = state.w152 ^ state.w157;
		state.w161 = state.w157 ^ state.w161;
		state.w6 = state.w161 ^ state.w6;
		// w161 = w122 ^ (w6 | w122) equals w6 & ~w122. The next two steps store the same AND with
		// w60 into both w157 and w161.
		state.w161 = state.w6 | state.w122;
		state.w161 = state.w122 ^ state.w161;
		state.w157 = state.w161 & state.w60;
		state.w161 = state.w161 & state.w60;
		state.w152 = state.w60 & ~state.w6;
		state.w152 = state.w52 & ~state.w152;
		state.w88 = state.w6 | state.w122;
		state.w153 = state.w88 & ~state.w60;
		state.w88 = state.w60 | state.w88;
		state.w114 = state.w35 ^ state.w27;
		state.w114 = state.w57 & state.w114;
		state.w160 = state.w35 & ~state.w27;
		state.w160 = state.w19 ^ state.w160;
		state.w160 = state.w57 & ~state.w160;
		state.w160 = state.w19 ^ state.w160;
		state.w160 = state.w3 | state.w160;
		state.w160 = state.w129 ^ state.w160;
		state.w160 = state.w160 & ~state.w11;
		state.w130 = state.w35 | state.w130;
		state.w130 = state.w59 ^ state.w130;
		state.w130 = state.w43 & ~state.w130;
		state.w130 = state.w65 ^ state.w130;
		// w135 absorbs w130 and then masks several results through & ~w135 or | w135 before they
		// are XOR-ed into w39, w45 and w134.
		state.w135 = state.w130 ^ state.w135;
		state.w151 = state.w151 & ~state.w135;
		state.w151 = state.w13 ^ state.w151;
		state.w39 = state.w151 ^ state.w39;
		state.w101 = state.w101 & ~state.w135;
		state.w101 = state.w164 ^ state.w101;
		state.w45 = state.w101 ^ state.w45;
		state.w101 = state.w2 & ~state.w135;
		state.w112 = state.w135 | state.w112;
		state.w112 = state.w162 ^ state.w112;
		state.w134 = state.w112 ^ state.w134;
		state.w33 = state.w135 | state.w33;
		state.w33 = state.w150 ^ state.w33;
		state.w33 = state.w33 ^ state.w43;
		state.w125 = state.w125 & ~state.w135;
		state.w76 = state.w35 | state.w76;
		state.w76 = state.w107 ^ state.w76;
		state.w76 = state.w76 & state.w43;
		state.w107 = state.w35 ^ state.w19;
		state.w159 = state.w107 ^ state.w159;
		state.w150 = state.w159 ^ state.w57;
		state.w159 = state.w57 | state.w159;
		state.w112 = state.w35 & ~state.w19;
		state.w162 = state.w112 ^ state.w27;
		state.w162 = state.w162 ^ state.w57;
		state.w93 = state.w112 ^ state.w93;
		state.w108 = state.w93 ^ state.w108;
		state.w108 = state.w108 & ~state.w3;
		// w112 & ~w27 is written into both w164 and w151. In the same way, w35 & ~w27 is computed
		// twice into w13 a few steps later.
		state.w164 = state.w112 & ~state.w27;
		state.w151 = state.w112 & ~state.w27;
		state.w151 = state.w97 ^ state.w151;
		state.w58 = state.w112 ^ state.w58;
		state.w13 = state.w57 & ~state.w58;
		state.w13 = state.w151 ^ state.w13;
		state.w108 = state.w13 ^ state.w108;
		state.w58 = state.w57 & state.w58;
		state.w13 = state.w35 & ~state.w27;
		state.w13 = state.w97 ^ state.w13;
		state.w114 = state.w13 ^ state.w114;
		state.w114 = state.w114 & ~state.w3;
		state.w13 = state.w35 & ~state.w27;
		state.w13 = state.w57 & ~state.w13;
		// The method ends with w151 = w97 ^ (w27 | w35), where w97 is still w19 & ~w35, and then
		// w130 = w151 | w57. These values stay in the state for whatever reads it next.
		state.w151 = state.w27 | state.w35;
		state.w151 = state.w97 ^ state.w151;
		state.w130 = state.w151 | state.w57;
	}
}
